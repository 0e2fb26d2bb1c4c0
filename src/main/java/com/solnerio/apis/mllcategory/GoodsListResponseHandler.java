/*
 * Parses a goods reply into GoodsBean.GoodslistModule and delivers the whole module.
 * CategoryApi.getGoodsList uses it when the URL contains both "-p" and "ajax=1". Nothing is
 * cached.
 */
package com.solnerio.apis.mllcategory;

import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.contentprovider.mllcategory.module.GoodsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;

class GoodsListResponseHandler extends TextHttpResponseHandler {

    final CategoryApi owner;
    final String flagId;
    final HttpCallBack callback;
    /**
     * The bean CategoryApi prepared, with flagId already set. Only the parse-error path reuses it;
     * every other path builds a new one.
     */
    final ResponseBean response;

    GoodsListResponseHandler(CategoryApi owner, String flagId, HttpCallBack callback, ResponseBean response) {
        this.owner = owner;
        this.flagId = flagId;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        ResponseBean response = new ResponseBean();
        // The throwable's message becomes errorMsg unchanged.
        response.errorMsg = throwable.getMessage();
        response.flagId = flagId;
        callback.onError(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (responseString == null) {
            ResponseBean response = new ResponseBean();
            response.flagId = flagId;
            callback.onError(response);
            return;
        }
        String json = responseString;
        try {
            ResponseBean response = new ResponseBean();
            response.flagId = flagId;
            response.data = UILApplication.getInstance().gson.fromJson(json, GoodsBean.GoodslistModule.class);
            callback.onSuccess(response);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Gson's message is replaced by the fixed text "系统繁忙" on the shared bean.
            this.response.errorMsg = "系统繁忙";
            callback.onError(this.response);
        }
    }
}
