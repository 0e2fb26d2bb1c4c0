/*
 * Sits between the SDK and the caller's HttpCallBack; onSuccess and onError each hand on the very
 * bean they receive, so the caller sees exactly what the SDK delivered.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * Forwards success and error to the wrapped callback with the same bean, adding no filtering or
 * checks.
 */
class GoodsRecommendCallback implements HttpCallBack {
    final HomeDataProvider owner;
    final HttpCallBack callback;

    GoodsRecommendCallback(HomeDataProvider owner, HttpCallBack callback) {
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
