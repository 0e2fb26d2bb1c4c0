/*
 * Handles the reply to the hotline ad request. On a 200 status it parses the body with HomeApi's
 * Gson into a ServiceCustomeEntity, stores it in the ResponseBean it was given, and passes that
 * bean to the callback. A non-200 success, a parse error and a transport failure all go to
 * HomeApi.notifyError with the same bean and callback.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllchat.bean.ServiceCustomeEntity;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;

/**
 * The hotline ad (ad_code=mllapp_ltbd400), read into the bean named after that ad code.
 */
class LtbdAdHandler extends TextHttpResponseHandler {
    final HomeApi api;
    final ResponseBean response;
    final HttpCallBack callback;

    LtbdAdHandler(HomeApi api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        if (statusCode == 200) {
            try {
                // The try also covers callback.onSuccess, so an exception thrown by the callback
                // itself is reported through notifyError after the success call has begun.
                response.data = api.gson.fromJson(content, ServiceCustomeEntity.class);
                callback.onSuccess(response);
            } catch (Exception e) {
                // The error path passes an empty content string rather than the raw body, with the
                // caught exception as the cause.
                api.notifyError(response, statusCode, headers, "", e, callback);
            }
        } else {
            // A success-range status other than 200, such as 204, is reported as an error with no
            // throwable and no body.
            api.notifyError(response, statusCode, headers, "", null, callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        api.notifyError(response, statusCode, headers, content, error, callback);
    }
}
