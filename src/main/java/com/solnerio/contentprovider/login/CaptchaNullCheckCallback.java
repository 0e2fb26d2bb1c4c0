/*
 * Guards the caller's HttpCallBack against an empty success: a success without data is turned into
 * an error, while errors pass through as they are.
 */
package com.solnerio.contentprovider.login;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class CaptchaNullCheckCallback implements HttpCallBack {
    final LoginApi owner;
    final HttpCallBack callback;

    CaptchaNullCheckCallback(LoginApi owner, HttpCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // A success that carries null data is reported as an error, so the caller's onSuccess
        // always gets non-null data.
        if (bean.data == null) {
            // The caller gets the same bean in onError, so its error handler must cope with a bean
            // whose data is null and whose other fields describe a success.
            callback.onError(bean);
        } else {
            callback.onSuccess(bean);
        }
    }

    @Override
    public void onError(ResponseBean bean) {
        callback.onError(bean);
    }
}
