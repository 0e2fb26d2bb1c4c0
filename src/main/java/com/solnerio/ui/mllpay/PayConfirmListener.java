/*
 * Handles the confirm button of the partial payment dialog. It first checks connectivity and that
 * the order is still unpaid. It then builds a ReqPayInfosBean from the dialog's amount and the
 * activity's order number, user id and pay way, and sends it through the activity's
 * payRequestSender with the activity as callback.
 */
package com.solnerio.ui.mllpay;

import android.view.View;

import com.solnerio.apis.mllpay.bean.ReqPayInfosBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.views.AlertDialogBuilder;

class PayConfirmListener implements View.OnClickListener {
    final MllPayActivity activity;
    final AlertDialogBuilder inputDialog;

    PayConfirmListener(MllPayActivity activity, AlertDialogBuilder inputDialog) {
        this.activity = activity;
        this.inputDialog = inputDialog;
    }

    @Override
    public void onClick(View v) {
        activity.unPaidAmountShown = false;
        if (!NetWorkUtils.isConnected(activity.appContext)) {
            activity.showToast("网络开小差了，请稍后重试");
        } else {
            //先判断订单支付状态
            activity.showLoading();
            // Only the exact string "0" counts as paid; the loading indicator shown just before is
            // dismissed on this early return.
            if ("0".equals(activity.orderInfo.unPaidAmount)) {
                activity.dismissLoading();
                activity.showToast("订单已支付");
                return;
            }

            String requestAmount = inputDialog.getInputText();

            activity.isPartPay = "1";

            ReqPayInfosBean reqPayInfosBean = new ReqPayInfosBean();
            // payWay 25 selects the Alipay app ID and 24 selects the getPayInfos action. The two
            // choices are made separately, so any other value gets the second app ID with the
            // default action.
            if (activity.payWay == 25) {
                //支付宝
                reqPayInfosBean.appID = "YOUR_ALIPAY_APP_ID";
            } else {
                reqPayInfosBean.appID = "YOUR_WECHAT_APP_ID";
            }
            reqPayInfosBean.tradeNo = activity.orderSn;
            reqPayInfosBean.sessionId = activity.userId;
            reqPayInfosBean.totalFee = requestAmount;
            reqPayInfosBean.isPart = activity.isPartPay;
            reqPayInfosBean.payType = String.valueOf(activity.payWay);
            //以支付宝作为默认方式发出请求
            String action = "getAlipayPayInfos";
            if (activity.payWay == 24) {
                //微信
                action = "getPayInfos";
            }
            //请求
            activity.payRequestSender.requestPayInfos(reqPayInfosBean, action, activity);
        }
    }
}
