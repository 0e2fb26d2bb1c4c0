/*
 * Parses a goods-list reply into GoosListBaseBean, stores it in the owning CategoryApi's cache and
 * reports it to the callback. CategoryApi.loadGoodsList is the caller. A fresh ResponseBean
 * carrying flagId is built for every outcome.
 */
package com.solnerio.apis.mllcategory;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllcategory.bean.GoosListBaseBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import com.google.gson.JsonParseException;

import org.apache.http.Header;

class CachedGoodsListResponseHandler extends TextHttpResponseHandler {

    final CategoryApi owner;
    final String flagId;
    final HttpCallBack callback;
    final String cacheKey;

    CachedGoodsListResponseHandler(CategoryApi owner, String flagId, HttpCallBack callback, String cacheKey) {
        this.owner = owner;
        this.flagId = flagId;
        this.callback = callback;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        ResponseBean response = new ResponseBean();
        response.errorMsg = throwable.getMessage();
        response.flagId = flagId;
        callback.onError(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // A null body is reported as an error without any message.
        if (responseString == null) {
            ResponseBean response = new ResponseBean();
            response.flagId = flagId;
            callback.onError(response);
            return;
        }
        ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        GoosListBaseBean bean;
        try {
            bean = UILApplication.getInstance().gson.fromJson(responseString, GoosListBaseBean.class);
        } catch (JsonParseException e) {
            response.errorMsg = e.getMessage();
            callback.onError(response);
            return;
        }
        response.data = bean;
        // The key is the unencoded request URL plus "goodsList", which matches the lookup in
        // loadGoodsList, and 30 * 60 = 1800 is passed as the lifetime argument. Because the entry
        // is stored before the callback runs, a lookup made from inside the callback already finds
        // it.
        owner.cache.put(cacheKey + "goodsList", bean, 30 * 60);
        callback.onSuccess(response);
    }
}
