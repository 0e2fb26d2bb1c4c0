/*
 * Holds the ModelDetailActivity it was built for and forwards each click, with the clicked view,
 * to that activity's onCallClick, which handles the footer action.
 */
package com.solnerio.ui.mllybjroom;

import android.view.View;
import android.view.View.OnClickListener;


final class ModelDetailFooterClickListener implements OnClickListener {
    private final ModelDetailActivity activity;

    private ModelDetailFooterClickListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    public static OnClickListener of(ModelDetailActivity activity) {
        return new ModelDetailFooterClickListener(activity);
    }

    private static OnClickListener create(ModelDetailActivity activity) {
        return new ModelDetailFooterClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onCallClick(view);
    }
}
