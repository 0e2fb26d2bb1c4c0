/*
 * Forwards a banner-list response to the caller's callback exactly as received, success or error.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class BannerCallback implements HttpCallBack {

    final HomeDataProvider outerClass;

    final HttpCallBack bannerCallback;

    BannerCallback(HomeDataProvider homeDataProvider, HttpCallBack httpCallBack) {
        outerClass = homeDataProvider;
        bannerCallback = httpCallBack;
    }

    @Override
    public void onSuccess(ResponseBean data) {
        // No cast or reshaping of data.data happens here, unlike the city or floor wrappers.
        bannerCallback.onSuccess(data);
    }

    @Override
    public void onError(ResponseBean data) {
        bannerCallback.onError(data);
    }
}
