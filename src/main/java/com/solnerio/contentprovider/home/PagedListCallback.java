/*
 * Forwards a paged-list response to the caller's callback exactly as received, success or error.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class PagedListCallback implements HttpCallBack {

    final HomeDataProvider outerClass;

    final HttpCallBack listCallback;

    PagedListCallback(HomeDataProvider homeDataProvider, HttpCallBack httpCallBack) {
        outerClass = homeDataProvider;
        listCallback = httpCallBack;
    }

    @Override
    public void onSuccess(ResponseBean data) {
        // No cast or reshaping of data.data happens here, unlike the city or floor wrappers.
        listCallback.onSuccess(data);
    }

    @Override
    public void onError(ResponseBean data) {
        listCallback.onError(data);
    }
}
