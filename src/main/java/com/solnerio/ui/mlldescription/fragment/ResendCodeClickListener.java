/*
 * Each time the code image is tapped, fetches a fresh verification code image through the fragment
 * reachable from its PhoneVerifyCallback owner.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.View;

class ResendCodeClickListener implements View.OnClickListener {
    final PhoneVerifyCallback owner;
    ResendCodeClickListener(PhoneVerifyCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        ResendCodeClickListener.this.owner.fragment.fetchVerifyCode();
    }
}
