/*
 * Forwards a home-tabs response to the caller's callback exactly as received, success or error.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class HomeTabsCallback implements HttpCallBack {

    final HomeDataProvider outerClass;

    final HttpCallBack tabsCallback;

    HomeTabsCallback(HomeDataProvider homeDataProvider, HttpCallBack httpCallBack) {
        outerClass = homeDataProvider;
        tabsCallback = httpCallBack;
    }

    @Override
    public void onSuccess(ResponseBean data) {
        // No cast or reshaping of data.data happens here, unlike the city or floor wrappers.
        tabsCallback.onSuccess(data);
    }

    @Override
    public void onError(ResponseBean data) {
        tabsCallback.onError(data);
    }
}
