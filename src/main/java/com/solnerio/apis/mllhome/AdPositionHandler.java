/*
 * Turns the ad-position response into an AdPositionBean for the callback. A 200 body is logged,
 * parsed with HomeApi's shared Gson, stored in the given ResponseBean and passed on. Other
 * statuses, parse errors and transport failures all go to HomeApi.notifyError.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.AdPositionBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.Logger2;

import org.apache.http.Header;

class AdPositionHandler extends TextHttpResponseHandler {
    final HomeApi api;
    final ResponseBean response;
    final HttpCallBack callback;

    AdPositionHandler(HomeApi api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        Logger2.logVerbose("getAdPositionByCityId", "response=" + content);
        if (statusCode == 200) {
            try {
                // Any exception here is caught below and reported as an error with an empty
                // content string, including one thrown from the caller's own onSuccess.
                AdPositionBean data = api.gson.fromJson(content, AdPositionBean.class);
                response.data = data;
                callback.onSuccess(response);
            } catch (Exception e) {
                api.notifyError(response, statusCode, headers, "", e, callback);
            }
        } else {
            api.notifyError(response, statusCode, headers, "", null, callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        api.notifyError(response, statusCode, headers, content, error, callback);
    }
}
