/*
 * Forwards a floor-goods response to the caller's callback exactly as received, success or error.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class FloorGoodsCallback implements HttpCallBack {

    final HomeDataProvider outerClass;

    final HttpCallBack goodsCallback;

    FloorGoodsCallback(HomeDataProvider homeDataProvider, HttpCallBack httpCallBack) {
        outerClass = homeDataProvider;
        goodsCallback = httpCallBack;
    }

    @Override
    public void onSuccess(ResponseBean data) {
        // No cast or reshaping of data.data happens here, unlike the floor wrapper.
        goodsCallback.onSuccess(data);
    }

    @Override
    public void onError(ResponseBean data) {
        goodsCallback.onError(data);
    }
}
