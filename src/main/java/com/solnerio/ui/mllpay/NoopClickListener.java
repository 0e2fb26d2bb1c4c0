/*
 * A click listener that ignores clicks; the stored activity is never read.
 */
package com.solnerio.ui.mllpay;

import android.view.View;

/**
 * 空，不做任何事情
 */
class NoopClickListener implements View.OnClickListener {
    final MllPayActivity activity;

    NoopClickListener(MllPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
