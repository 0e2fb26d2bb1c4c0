/*
 * Turns an activity-price response into an updated goods detail for the caller. On success it
 * parses the returned map with GoodsDetaileInfoHandler and writes effect price, subtitle and
 * activities into goodsInfo. It then delivers that bean in place of the raw map, while errors pass
 * through unchanged.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.Map;

class ActivityPriceCallBack implements HttpCallBack {
    final GoodsDetailService serviceMap;
    final GoodsDetaileInfoBean goodsInfo;
    final HttpCallBack callback;

    ActivityPriceCallBack(GoodsDetailService serviceMap_, GoodsDetaileInfoBean goodsInfo_, HttpCallBack callback_) {
        serviceMap = serviceMap_;
        goodsInfo = goodsInfo_;
        callback = callback_;
    }

    @Override
    public void onSuccess(ResponseBean data) {
        GoodsDetaileInfoHandler handler = new GoodsDetaileInfoHandler((Map) data.data);
        handler.updateEffectPriceAndSubTitle(goodsInfo);
        handler.updateGoodsActivity(goodsInfo);
        data.data = goodsInfo;
        callback.onSuccess(data);
        // Cleared only after the caller's onSuccess returns, so the response no longer references
        // goodsInfo; code that keeps the ResponseBean and reads data later sees null.
        data.data = null;
    }

    @Override
    public void onError(ResponseBean data) {
        callback.onError(data);

    }
}
