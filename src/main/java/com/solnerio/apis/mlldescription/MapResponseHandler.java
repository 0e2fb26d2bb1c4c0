/*
 * Parses the whole body with fastjson into a Map and passes it to onSuccess together with the
 * status code and headers. A parse failure or a transport failure reports onError with the busy
 * message from MllApi, without setting code or headers.
 */
package com.solnerio.apis.mlldescription;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.Map;

import org.apache.http.Header;

/**
 * Response handler: parse full body as Map
 */
class MapResponseHandler extends TextHttpResponseHandler {
    final ResponseBean response;
    final HttpCallBack callback;
    final MllApi errors;

    MapResponseHandler(MllApi errors, ResponseBean response, HttpCallBack callback) {
        this.errors = errors;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // Code and headers are not copied, so a caller sees only the busy message for a transport
        // failure.
        response.errorMsg = errors.getBusyMessage();
        callback.onError(response);
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {

        try {

            Map dat = JSON.parseObject(s, Map.class);
            response.code = i;
            response.headers = headers;
            response.data = dat;
        } catch (Exception e) {
            response.errorMsg = errors.getBusyMessage();
            callback.onError(response);
            return;
        }

        // Called outside the try so that an exception thrown by the callback is not treated as a
        // parse error and cannot also trigger onError.
        callback.onSuccess(response);
    }
}
