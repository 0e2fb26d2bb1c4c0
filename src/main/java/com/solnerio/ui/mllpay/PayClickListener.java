/*
 * The private constructor means the listener can only be obtained through create, and it keeps a
 * single pay activity for its whole life.
 */
package com.solnerio.ui.mllpay;

import android.view.View;

/**
 * Forwards clicks to activity.openOrderList with the clicked view.
 */
final class PayClickListener implements View.OnClickListener {
    private final MllPayActivity activity;

    private PayClickListener(MllPayActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MllPayActivity activity) {
        return new PayClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.openOrderList(v);
    }
}
