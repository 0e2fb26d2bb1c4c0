/*
 * Holds the ModelDetailActivity it was built for and forwards each click, with the clicked view,
 * to that activity's openCustomerChat.
 */
package com.solnerio.ui.mllybjroom;

import android.view.View;
import android.view.View.OnClickListener;


final class ModelDetailBackClickListener implements OnClickListener {
    private final ModelDetailActivity activity;

    private ModelDetailBackClickListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener tied to the given activity.
     */
    public static OnClickListener of(ModelDetailActivity activity) {
        return new ModelDetailBackClickListener(activity);
    }

    private static OnClickListener create(ModelDetailActivity activity) {
        return new ModelDetailBackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.openCustomerChat(view);
    }
}
