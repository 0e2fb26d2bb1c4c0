/*
 * Recolors the get-code label on every edit of the phone field, reading the colors through the
 * adapter's context.
 */
package com.solnerio.adapter.comment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Turns the get-code label red once the typed number matches CouponAdapter.PHONE_PATTERN, and back
 * to grey otherwise.
 */
class PhoneNumberWatcher implements TextWatcher {

    final CouponAdapter adapter;
    final EditText phoneInput;
    final TextView getCodeView;

    PhoneNumberWatcher(CouponAdapter adapter, EditText phoneInput, TextView getCodeView) {
        this.adapter = adapter;
        this.phoneInput = phoneInput;
        this.getCodeView = getCodeView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the whole field, not only the changed part, and matches() needs the full string to
        // fit PHONE_PATTERN, so any extra character turns the label grey.
        boolean valid = phoneInput.getText().toString().matches(CouponAdapter.PHONE_PATTERN);
        getCodeView.setTextColor(adapter.context.getResources()
                .getColor(valid ? com.solnerio.R.color.red_selecte : com.solnerio.R.color.gray_a5));
    }
}
