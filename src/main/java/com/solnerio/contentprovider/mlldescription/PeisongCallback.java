/*
 * Handles the stock step of a delivery-info chain owned by PeisongInfoCallBack. On success it
 * stores the returned map as goodsStock on the bean reached through the owner's
 * transportFeeCallBack and refreshes delivery info on it. It then hands that bean to that step's
 * final callBack.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.Map;

class PeisongCallback implements HttpCallBack {
    final PeisongInfoCallBack owner;

    PeisongCallback(PeisongInfoCallBack owner_) {
        owner = owner_;
    }

    @Override
    public void onSuccess(ResponseBean data) {
        owner.transportFeeCallBack.bean.goodsStock = (Map) data.data;
        GoodsDetaileInfoHandler handler = new GoodsDetaileInfoHandler(null);
        // goodsStock is assigned first, so the bean passed here already carries this response's
        // map.
        handler.updatePeisongInfo(owner.transportFeeCallBack.bean);
        data.data = owner.transportFeeCallBack.bean;
        owner.transportFeeCallBack.callBack.onSuccess(data);
    }

    @Override
    public void onError(ResponseBean data) {

    }
}
