/*
 * Tap handler for coupons that are already drawn: it shows a toast pointing the user to the wallet
 * and sends no request.
 */
package com.solnerio.adapter.comment;

import android.view.View;

import com.solnerio.utils.ToastHelper;

class CouponClaimClickListener implements View.OnClickListener {
    final CouponAdapter adapter;

    CouponClaimClickListener(CouponAdapter couponadapter) {
        adapter = couponadapter;
    }

    @Override
    public void onClick(View view) {
        ToastHelper.showDialogToast(adapter.context, null, "您已经领取过啦\n 请到“我的钱包”中查看");
    }
}
