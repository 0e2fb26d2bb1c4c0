/*
 * Stands between the SDK and the caller's HttpCallBack; success and error each reach the matching
 * method with the same bean, untouched.
 */
package com.solnerio.contentprovider.login;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * Hands both success and error to the caller's callback with the same bean, changing nothing.
 */
class SendMobileCaptchaCallback implements HttpCallBack {
    final LoginApi owner;
    final HttpCallBack callback;

    SendMobileCaptchaCallback(LoginApi owner, HttpCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        callback.onSuccess(bean);
    }

    @Override
    public void onError(ResponseBean bean) {
        callback.onError(bean);
    }
}
