/*
 * Turns the reply to an add-to-collection request into a MessageBean and reports it through the
 * caller's HttpCallBack. The outcome is written into the ResponseBean that CollectApi prepared.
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

class AddCollectCallback extends TextHttpResponseHandler {
    /**
     * CollectApi creates this per request with flagId already set, and this handler only adds the
     * data or error fields before passing it on.
     */
    final ResponseBean response;
    final HttpCallBack callback;
    final CollectApi api;


    AddCollectCallback(CollectApi api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, String jsonstr) {
        Logger2.logVerbose("insertGoodsToCollect", jsonstr);
        // A 200 reply is parsed. An exception during parsing, or one thrown by callback.onSuccess,
        // becomes an onError with a fixed message, since both run inside the try. A null or empty
        // body makes Gson return null data without throwing.
        if (statusCode == HttpStatus.SC_OK) {
            try {
                MessageBean result = UILApplication.getInstance().gson.fromJson(jsonstr, MessageBean.class);
                response.data = result;
                 callback.onSuccess(response);
            }catch (Exception e ){
                response.code = statusCode;
                response.errorMsg = "服务器返回数据异常,请稍后重试";
                response.headers = headers;
                callback.onError(response);
            }
        } else {
            // onSuccess with any status other than 200 is also reported as an error.
            response.code = statusCode;
            response.errorMsg = "服务器返回数据异常,请稍后重试";
            response.headers = headers;
            callback.onError(response);
        }
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        response.code = statusCode;
        // Here the message is the raw response text, which may be null, not the fixed message.
        response.errorMsg = responseString;
        response.headers = headers;
        callback.onError(response);
    }
}
