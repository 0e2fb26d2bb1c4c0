/*
 * Handles the reply to a check of whether goods are in the user's collection, parsing it into an
 * IsCollectBean for the caller's HttpCallBack. An empty body, a non-200 status and a parse error
 * all report the same fixed message. Transport failures carry the server text instead.
 */
package com.solnerio.apis.mllcollect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllcollect.bean.IsCollectBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.Logger2;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

class CheckCollectCallback extends TextHttpResponseHandler {
    final ResponseBean response;
    final HttpCallBack callback;
    final CollectApi api;

    CheckCollectCallback(CollectApi api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Status and body are logged before any check, so empty replies still show up in the log.
        Logger2.logVerbose("statusCode & response", statusCode + "&" + responseString);
        // A null, empty or literal "null" body is reported through onError, whatever the status
        // code.
        if (responseString == null || "".equals(responseString) || "null".equals(responseString)) {
            response.code = statusCode;
            response.errorMsg = "检测是否收藏异常";
            response.headers = headers;
            callback.onError(response);
            return;
        }
        // Only non-empty text reaches this point. A 200 status parses it, and any other status
        // goes to onError.
        if (statusCode == HttpStatus.SC_OK) {
            try {
                Gson gson = UILApplication.getInstance().gson;
                // The TypeToken gives the same type that IsCollectBean.class would. JSON that does
                // not match throws and is caught below.
                IsCollectBean result = gson.fromJson(responseString, new TypeToken<IsCollectBean>() {
                }.getType());
                response.data = result;
                // This call is inside the try, so an exception from the listener is also routed to
                // onError.
                callback.onSuccess(response);

            } catch (Exception e) {
                response.code = statusCode;
                response.errorMsg = "检测是否收藏异常";
                response.headers = headers;
                callback.onError(response);
            }
        } else {
            response.code = statusCode;
            response.errorMsg = "检测是否收藏异常";
            response.headers = headers;
            callback.onError(response);
        }
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        response.code = statusCode;
        // responseString may be null here and is stored as it is.
        response.errorMsg = responseString;
        response.headers = headers;
        callback.onError(response);
    }
}
