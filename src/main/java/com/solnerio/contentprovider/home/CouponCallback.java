/*
 * Forwards a coupon-list response to the caller's callback exactly as received, success or error.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class CouponCallback implements HttpCallBack {

    final HomeDataProvider outerClass;

    final HttpCallBack couponCallback;

    CouponCallback(HomeDataProvider homeDataProvider, HttpCallBack httpCallBack) {
        outerClass = homeDataProvider;
        couponCallback = httpCallBack;
    }

    @Override
    public void onSuccess(ResponseBean data) {
        // No cast or reshaping of data.data happens here, unlike the city or floor wrappers.
        couponCallback.onSuccess(data);
    }

    @Override
    public void onError(ResponseBean data) {
        couponCallback.onError(data);
    }
}
