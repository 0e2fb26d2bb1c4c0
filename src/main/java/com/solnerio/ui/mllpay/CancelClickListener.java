/*
 * On click, reopens the partial payment dialog on the pay activity.
 */
package com.solnerio.ui.mllpay;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MllPayActivity activity;

    CancelClickListener(MllPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMutablePayDialog();
    }
}
