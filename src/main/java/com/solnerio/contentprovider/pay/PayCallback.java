/*
 * Passes success and error responses from the order-info request started by PayService.requestPay
 * straight to the caller's callback, without changing the response.
 */
package com.solnerio.contentprovider.pay;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class PayCallback implements HttpCallBack {

    final PayService service;
    final HttpCallBack callBack;

    PayCallback(PayService service, HttpCallBack callBack) {
        this.service = service;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(ResponseBean response) {
        callBack.onSuccess(response);
    }

    @Override
    public void onError(ResponseBean response) {
        callBack.onError(response);
    }
}
