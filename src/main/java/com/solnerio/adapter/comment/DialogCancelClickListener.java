/*
 * Closes the claim dialog when its cancel view is tapped. cancel() rather than dismiss() also
 * fires any cancel listener set on the dialog.
 */
package com.solnerio.adapter.comment;

import android.view.View;

import com.solnerio.views.CustomDialog;

class DialogCancelClickListener implements View.OnClickListener {
    final CouponAdapter adapter;

    final CustomDialog dialog;

    DialogCancelClickListener(CouponAdapter couponadapter, CustomDialog customdialog) {
        adapter = couponadapter;
        dialog = customdialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
