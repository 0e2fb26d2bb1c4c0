/*
 * On a 200 reply, copies "msg" and "error" into a new RedBean and reports success whatever the
 * error value is, leaving the caller to inspect the code. Only unparseable JSON and transport
 * failures reach HomeApi.notifyError.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.RedBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将返回的 msg 和 error 解析为 RedBean
 */
class RedBeanHandler extends TextHttpResponseHandler {
    final HomeApi api;
    final ResponseBean response;
    final HttpCallBack callback;

    RedBeanHandler(HomeApi api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        if (statusCode == 200) {
            try {
                JSONObject json = new JSONObject(content);
                RedBean data = new RedBean();
                data.setMessage(json.optString("msg"));
                // optInt yields 0 when error is missing or not numeric and converts a numeric
                // string, so "error":"3" becomes 3 and a missing field looks like 0.
                data.setError(json.optInt("error"));
                response.data = data;
                callback.onSuccess(response);
            } catch (JSONException e) {
                api.notifyError(response, statusCode, headers, content, e, callback);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        api.notifyError(response, statusCode, headers, content, error, callback);
    }
}
