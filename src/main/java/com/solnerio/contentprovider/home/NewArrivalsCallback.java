/*
 * Forwards a new-arrivals response to the caller's callback exactly as received, on both success
 * and error.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class NewArrivalsCallback implements HttpCallBack {

    final HomeDataProvider outerClass;

    final HttpCallBack arrivalsCallback;

    NewArrivalsCallback(HomeDataProvider homeDataProvider, HttpCallBack httpCallBack) {
        outerClass = homeDataProvider;
        arrivalsCallback = httpCallBack;
    }

    @Override
    public void onSuccess(ResponseBean data) {
        // The ResponseBean passes through untouched; any shaping is left to the caller.
        arrivalsCallback.onSuccess(data);
    }

    @Override
    public void onError(ResponseBean data) {
        arrivalsCallback.onError(data);
    }
}
