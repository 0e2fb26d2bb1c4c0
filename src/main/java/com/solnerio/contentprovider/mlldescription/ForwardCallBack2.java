/*
 * Relays both outcomes of a request to a wrapped HttpCallBack without touching the response.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * 将结果原样转发给回调
 */
class ForwardCallBack2 implements HttpCallBack {
    final GoodsDetailService serviceMap;
    final HttpCallBack callback;

    ForwardCallBack2(GoodsDetailService serviceMap_, HttpCallBack callback_) {
        serviceMap = serviceMap_;
        callback = callback_;
    }

    @Override
    public void onSuccess(ResponseBean data) {
        // The same ResponseBean instance is passed on, so any change the caller makes to data is
        // visible to every holder of it.
        callback.onSuccess(data);
    }

    @Override
    public void onError(ResponseBean data) {
        callback.onError(data);
    }
}
