/*
 * Runs an Alipay PayTask with the given order string and posts the returned result string to the
 * pay activity's handler as a message with what set to 6, which the handler must treat as this
 * result.
 */
package com.solnerio.ui.mllpay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付业务
 */
class PayRunnable implements Runnable {

    final MllPayActivity activity;
    final String payParams;

    PayRunnable(MllPayActivity activity, String url) {
        this.activity = activity;
        payParams = url;
    }

    @Override
    public void run() {
        // 构造PayTask 对象

        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payParams, false);

        Message msg = new Message();
        msg.what = 6;
        msg.obj = result;
        activity.mHandler.sendMessage(msg);
    }

}
