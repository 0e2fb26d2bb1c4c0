/*
 * A single shared instance with no state passes each click, with the clicked view, to the static
 * ModelDetailActivity.doNothing.
 */
package com.solnerio.ui.mllybjroom;

import android.view.View;
import android.view.View.OnClickListener;


final class ModelDetailSingletonClickListener implements OnClickListener {
    private static final ModelDetailSingletonClickListener INSTANCE = new ModelDetailSingletonClickListener();

    private ModelDetailSingletonClickListener() {
    }

    public static OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        ModelDetailActivity.doNothing(view);
    }
}
