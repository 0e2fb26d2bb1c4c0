/*
 * Forwards a search-hints response to the caller's callback exactly as received, on both success
 * and error.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class SearchHintsCallback implements HttpCallBack {

    final HomeDataProvider outerClass;

    final HttpCallBack hintsCallback;

    SearchHintsCallback(HomeDataProvider homeDataProvider, HttpCallBack httpCallBack) {
        outerClass = homeDataProvider;
        hintsCallback = httpCallBack;
    }

    @Override
    public void onSuccess(ResponseBean data) {
        // The ResponseBean passes through untouched; any shaping is left to the caller.
        hintsCallback.onSuccess(data);
    }

    @Override
    public void onError(ResponseBean data) {
        hintsCallback.onError(data);
    }
}
