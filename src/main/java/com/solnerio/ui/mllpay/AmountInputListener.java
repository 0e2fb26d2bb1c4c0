/*
 * Checks the partial payment amount entered in the input dialog and enables the positive button
 * only for amounts between the order's minimum per payment and its unpaid amount.
 */
package com.solnerio.ui.mllpay;

import android.graphics.Color;

import com.solnerio.R;
import com.solnerio.views.AlertDialogBuilder;

class AmountInputListener implements AlertDialogBuilder.InputCallback {
    final MllPayActivity activity;
    final AlertDialogBuilder inputDialog;

    AmountInputListener(MllPayActivity activity, AlertDialogBuilder inputDialog) {
        this.activity = activity;
        this.inputDialog = inputDialog;
    }

    @Override
    public void onTextEntered(String strEdit) {
        double value;
        try {
            // Empty input counts as 0 so that it reaches the empty branch below; unparsable text
            // only shows a toast and leaves the dialog as it was.
            value = "".equals(strEdit) ? 0 : Double.parseDouble(strEdit);
        } catch (Exception e) {
            activity.showToast("请输入正确的金额");
            return;
        }
        if ("".equals(strEdit)) {
            inputDialog.setPositiveClickable(false);
            inputDialog.setMinPayTipsVisible(true);
            inputDialog.setPositiveButtonStyle(Color.parseColor("#808080"), R.drawable.alertdialog_left_selector);
        } else if (value < Double.parseDouble(activity.orderInfo.minPayEveryTime)) {
            inputDialog.setPositiveClickable(false);
            inputDialog.setMinPayTipsVisible(true);
            inputDialog.setPositiveButtonStyle(Color.parseColor("#808080"), R.drawable.alertdialog_left_selector);
        } else if (value > Double.parseDouble(activity.orderInfo.unPaidAmount)) {
            inputDialog.setInputText(activity.orderInfo.unPaidAmount);
            inputDialog.setPositiveButtonStyle(Color.parseColor("#da0000"), R.drawable.alertdialog_left_selector);
            inputDialog.setPositiveClickable(true);
            inputDialog.setMinPayTipsVisible(false);
        } else {
            inputDialog.setPositiveClickable(true);
            inputDialog.setMinPayTipsVisible(false);
            inputDialog.setPositiveButtonStyle(Color.parseColor("#da0000"), R.drawable.alertdialog_left_selector);
        }
    }
}
