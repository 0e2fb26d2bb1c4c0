/*
 * Delegates both outcomes to the HttpCallBack given at construction and leaves the ResponseBean
 * exactly as it arrived, so any change the receiver makes is made on the caller's own bean.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * Passes successes and errors through unchanged.
 */
class SuccessOnlyCallback implements HttpCallBack {
    final HomeDataProvider owner;
    final HttpCallBack callback;

    SuccessOnlyCallback(HomeDataProvider owner, HttpCallBack callback) {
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
