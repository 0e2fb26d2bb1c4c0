/*
 * Handles the reply to a delete-from-collection request. A 200 reply is parsed into a MessageBean
 * and passed to the caller's HttpCallBack in the shared ResponseBean. A non-200 status, a parse
 * error and a transport failure go to onError.
 */
package com.solnerio.apis.mllcollect;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllcollect.bean.MessageBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.Logger2;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

class DeleteCollectCallback extends TextHttpResponseHandler {
    final ResponseBean response;
    final HttpCallBack callback;
    final CollectApi api;

    DeleteCollectCallback(CollectApi api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // The body is logged before the status check, so failed replies are logged too.
        Logger2.logVerbose("deleteGoodsToCollect response", responseString);
        if (statusCode == HttpStatus.SC_OK) {
            try {
                // A null or empty body makes Gson return null without throwing, so onSuccess can
                // receive null data.
                MessageBean result = UILApplication.getInstance().gson.fromJson(responseString, MessageBean.class);
                response.data = result;
                callback.onSuccess(response);
            }catch (Exception e ){
                response.code = statusCode;
                response.errorMsg = "服务器返回数据异常,请稍后重试";
                response.headers = headers;
                callback.onError(response);
            }
        } else {
            // A non-200 status gets the same fixed message as a parse error, so only code tells
            // them apart.
            response.code = statusCode;
            response.errorMsg = "服务器返回数据异常,请稍后重试";
            response.headers = headers;
            callback.onError(response);
        }
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        response.code = statusCode;
        // Transport failures pass the server text through as the message.
        response.errorMsg = responseString;
        response.headers = headers;
        callback.onError(response);
    }
}
