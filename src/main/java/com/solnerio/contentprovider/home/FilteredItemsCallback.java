/*
 * Forwards a filtered-items response to the caller's callback exactly as received, on both success
 * and error.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class FilteredItemsCallback implements HttpCallBack {

    final HomeDataProvider outerClass;

    final HttpCallBack itemsCallback;

    FilteredItemsCallback(HomeDataProvider homeDataProvider, HttpCallBack httpCallBack) {
        outerClass = homeDataProvider;
        itemsCallback = httpCallBack;
    }

    @Override
    public void onSuccess(ResponseBean data) {
        // The ResponseBean passes through untouched; any shaping is left to the caller.
        itemsCallback.onSuccess(data);
    }

    @Override
    public void onError(ResponseBean data) {
        itemsCallback.onError(data);
    }
}
