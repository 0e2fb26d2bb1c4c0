/*
 * Reads the price and sales-count reply for CategoryApi.getLastPriceSales. The body is a JSON
 * object whose "error" field must read "0"; its "result" text is then parsed into
 * LastPriceSalesBean and delivered. Any other error value, a parse exception or a non-200 status
 * all report "服务器返回数据异常,请稍后重试" with status code and headers, on the bean the caller prepared.
 */
package com.solnerio.apis.mllcategory;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllcategory.bean.LastPriceSalesBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import java.net.HttpURLConnection;

import org.apache.http.Header;
import org.json.JSONObject;

class LastPriceSalesResponseHandler extends TextHttpResponseHandler {
    final CategoryApi owner;
    final ResponseBean response;
    final HttpCallBack callback;

    LastPriceSalesResponseHandler(CategoryApi owner, ResponseBean response, HttpCallBack callback) {
        this.owner = owner;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject json = new JSONObject(responseString);
                // A numeric 0 also reads as "0", while a missing field gives an empty string and
                // fails the check.
                String code = json.optString("error");
                if ("0".equals(code)) {
                    LastPriceSalesBean lastBean = UILApplication.getInstance().gson.fromJson(json.optString("result"), LastPriceSalesBean.class);
                    response.data = lastBean;
                    callback.onSuccess(response);
                } else {
                    response.code = statusCode;
                    response.errorMsg = "服务器返回数据异常,请稍后重试";
                    response.headers = headers;
                    callback.onError(response);
                }
            } catch (Exception e) {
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
        // On a transport failure, the raw response body becomes the message.
        response.errorMsg = responseString;
        response.headers = headers;
        callback.onError(response);
    }
}
