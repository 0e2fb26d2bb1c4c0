/*
 * Text watcher on the code input that submits the code once it reaches exactly 4 characters. It
 * shows a loading dialog and sends exprId, phone, code and an empty fourth argument to
 * getStoreInfo.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.solnerio.views.DialogHelper;

class VerifyCodeWatcher implements TextWatcher {
    final PhoneVerifyCallback owner;
    VerifyCodeWatcher(PhoneVerifyCallback owner) {
        this.owner = owner;
    }
    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
    }
    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
    @Override
    public void afterTextChanged(Editable s) {
        String code = VerifyCodeWatcher.this.owner.codeInput.getText().toString();
        // Shorter input sends nothing. With the 4-character filter set by PhoneVerifyCallback,
        // each edit that completes the code sends one request.
        if(code.length() == 4) {
            DialogHelper.showLoading(VerifyCodeWatcher.this.owner.fragment.getActivity(), "验证中", false);
            VerifyCodeWatcher.this.owner.fragment.goodsService.getStoreInfo(VerifyCodeWatcher.this.owner.fragment.exprId, VerifyCodeWatcher.this.owner.phone, VerifyCodeWatcher.this.owner.codeInput.getText().toString(), "", new VerifyCodeResultCallback(this));
        }

    }
}
