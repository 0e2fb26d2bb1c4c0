/*
 * Forwards a mall-products response to the caller's callback exactly as received, on both success
 * and error.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class MallProductsCallback implements HttpCallBack {

    final HomeDataProvider outerClass;

    final HttpCallBack productsCallback;

    MallProductsCallback(HomeDataProvider homeDataProvider, HttpCallBack httpCallBack) {
        outerClass = homeDataProvider;
        productsCallback = httpCallBack;
    }

    @Override
    public void onSuccess(ResponseBean data) {
        // The ResponseBean passes through untouched; any shaping is left to the caller.
        productsCallback.onSuccess(data);
    }

    @Override
    public void onError(ResponseBean data) {
        productsCallback.onError(data);
    }
}
