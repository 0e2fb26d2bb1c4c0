/*
 * Parses a goods reply into GoodsBean and hands the caller only its list field.
 * CategoryApi.getGoodsList uses it for URLs that do not contain both "-p" and "ajax=1". Each
 * outcome builds a new ResponseBean with flagId, and nothing is cached.
 */
package com.solnerio.apis.mllcategory;

import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.contentprovider.mllcategory.module.GoodsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;

class GoodsBeanResponseHandler extends TextHttpResponseHandler {
    final CategoryApi owner;
    final String flagId;
    final HttpCallBack callback;

    GoodsBeanResponseHandler(CategoryApi owner, String flagId, HttpCallBack callback) {
        this.owner = owner;
        this.flagId = flagId;
        this.callback = callback;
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
        // A null body is an error with no message.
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
            GoodsBean bean = UILApplication.getInstance().gson.fromJson(json, GoodsBean.class);
            // Gson may give null, for instance on an empty body, so a null bean is reported as an
            // error before bean.list is read.
            if (bean == null) {
                callback.onError(response);
                return;
            }
            response.data = bean.list;
            callback.onSuccess(response);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ResponseBean response = new ResponseBean();
            response.errorMsg = e.getMessage();
            response.flagId = flagId;
            callback.onError(response);
        }
    }
}
