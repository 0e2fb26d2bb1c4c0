/*
 * Holds the ModelDetailActivity it was built for and forwards each click, with the clicked view,
 * to that activity's onMsgClick, which handles the header action.
 */
package com.solnerio.ui.mllybjroom;

import android.view.View;
import android.view.View.OnClickListener;


final class ModelDetailHeaderClickListener implements OnClickListener {
    private final ModelDetailActivity activity;

    private ModelDetailHeaderClickListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    public static OnClickListener of(ModelDetailActivity activity) {
        return new ModelDetailHeaderClickListener(activity);
    }

    private static OnClickListener create(ModelDetailActivity activity) {
        return new ModelDetailHeaderClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onMsgClick(view);
    }
}
