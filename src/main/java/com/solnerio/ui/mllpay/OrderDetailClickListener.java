/*
 * Opens the web order page from the pay activity and then finishes that activity.
 */
package com.solnerio.ui.mllpay;

import android.content.Intent;
import android.view.View;

import com.solnerio.ui.AuthWebActivity;

class OrderDetailClickListener implements View.OnClickListener {
    final MllPayActivity activity;

    OrderDetailClickListener(MllPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AuthWebActivity.class);
        intent.putExtra("whereFrom", "MllPayActivity");
        // An orderSn containing a comma opens the order list page. Any other orderSn opens the
        // detail page, whose number comes from orderInfo.orderSN rather than orderSn.
        if (activity.orderSn.contains(",")) {
            intent.putExtra("urlKey", "http://m.shop.example/user/?act=order_list");
        } else {
            intent.putExtra("urlKey", "http://m.shop.example/user/?act=order_detail&order_sn=" + activity.orderInfo.orderSN);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
