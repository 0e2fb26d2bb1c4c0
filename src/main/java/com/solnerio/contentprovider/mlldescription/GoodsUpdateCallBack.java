/*
 * Converts a successful response's raw JSON string into goods update info before it reaches the
 * wrapped callback; errors are forwarded unchanged.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class GoodsUpdateCallBack implements HttpCallBack {
    final GoodsDetailService serviceMap;
    final HttpCallBack callback;

    GoodsUpdateCallBack(GoodsDetailService serviceMap_, HttpCallBack callback_) {
        serviceMap = serviceMap_;
        callback = callback_;
    }

    @Override
    public void onSuccess(ResponseBean data) {
        //将返回的json解析为商品更新信息
        String json = (String) data.data;
        // Built with a null map because only getGoodsUpdateInfo is called; the parsed object
        // replaces the string inside the same response.
        GoodsDetaileInfoHandler handler = new GoodsDetaileInfoHandler(null);
        data.data = handler.getGoodsUpdateInfo(json);
        callback.onSuccess(data);
    }

    @Override
    public void onError(ResponseBean data) {
        callback.onError(data);
    }
}
