/*
 * Handles the reply to the goods-rule query. A 200 body is mapped by the application's Gson to an
 * UpdataGoodsBean and handed to the caller's HttpCallBack through the shared ResponseBean. A
 * non-200 status, a Gson failure or an exception thrown by the listener's onSuccess ends in
 * onError with a fixed message. Transport failures pass the server text instead.
 */
package com.solnerio.apis.mllcollect;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllcollect.bean.UpdataGoodsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

class GoodsRuleCallback extends TextHttpResponseHandler {
    final ResponseBean response;
    final HttpCallBack callback;
    final CollectApi api;

    GoodsRuleCallback(CollectApi api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Unlike the other handlers, this one logs nothing and does not check the body for
        // emptiness, so an empty 200 body gives null data.
        if (statusCode == HttpStatus.SC_OK) {
            try {
                Gson gson = UILApplication.getInstance().gson;
                UpdataGoodsBean result = gson.fromJson(responseString,UpdataGoodsBean.class);
               response.data = result;
                callback.onSuccess(response);
            }catch (Exception e ){
                response.code = statusCode;
                response.errorMsg = "服务器返回数据异常,请稍后重试";
                response.headers = headers;
                callback.onError(response);
            }
        } else {
            response.code = statusCode;
            response.errorMsg = "服务器返回数据异常,请稍后重试";
            response.headers = headers;
            callback.onError(response);
        }
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        response.code = statusCode;
        response.errorMsg = responseString;
        response.headers = headers;
        callback.onError(response);
    }
}
