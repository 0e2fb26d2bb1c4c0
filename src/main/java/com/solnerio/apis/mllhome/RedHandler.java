/*
 * Copies the msg and error fields of a 200 response into a RedBean and hands it to the callback
 * through the shared ResponseBean. A body that is not valid JSON, and any transport failure, are
 * reported through HomeApi.notifyError together with the raw response text.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.RedBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RedHandler extends TextHttpResponseHandler {

    final HomeApi api;
    final ResponseBean response;
    final HttpCallBack callback;

    RedHandler(HomeApi api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        api.notifyError(response, statusCode, headers, responseString, throwable, callback);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode == 200) {
            try {
                // optString and optInt return defaults instead of throwing for missing keys, so
                // only a body that is not a JSON object reaches the catch. The error code is
                // stored without being checked, so a non-zero error is still delivered through
                // onSuccess.
                JSONObject respObj = new JSONObject(responseString);
                RedBean bean = new RedBean();
                bean.setMessage(respObj.optString("msg"));
                bean.setError(respObj.optInt("error"));
                response.data = bean;
                callback.onSuccess(response);
            } catch (JSONException e) {
                api.notifyError(response, statusCode, headers, responseString, e, callback);
            }
        }
    }
}
