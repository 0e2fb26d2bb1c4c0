/*
 * On click, clears the pay activity's unPaidAmountShown flag so the unpaid amount prompt counts as
 * no longer shown.
 */
package com.solnerio.ui.mllpay;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final MllPayActivity activity;

    DismissClickListener(MllPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.unPaidAmountShown = false;
    }
}
