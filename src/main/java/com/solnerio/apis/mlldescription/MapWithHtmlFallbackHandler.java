/*
 * Parses the body with fastjson into a Map for onSuccess, and on a parse failure tells an HTML
 * page apart from other bad bodies. A 200 response containing "<title>" reports errorMsg "b2c";
 * anything else reports the busy message. Transport failures copy code and headers and report the
 * busy message.
 */
package com.solnerio.apis.mlldescription;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.Map;

import org.apache.http.Header;

/**
 * Response handler: parse full body as Map; on failure check for b2c HTML fallback
 */
class MapWithHtmlFallbackHandler extends TextHttpResponseHandler {
    final ResponseBean response;
    final HttpCallBack callback;
    final MllApi errors;

    MapWithHtmlFallbackHandler(MllApi errors, ResponseBean response, HttpCallBack callback) {
        this.errors = errors;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {

        try {
            Map dat = JSON.parseObject(s, Map.class);
            response.code = i;
            response.headers = headers;
            response.data = dat;
        } catch (Exception e) {
            // Fallback: an HTML page body is reported as "b2c"
            if (i == 200 && s.contains("<title>")) {
                response.errorMsg = "b2c";
            } else {
                response.errorMsg = errors.getBusyMessage();
            }
            // code and headers are not set on this path, so only errorMsg separates the HTML case
            // from other parse failures.
            callback.onError(response);
            return;
        }

        // Kept outside the try so that an exception from the callback is not mistaken for an
        // unparsable body.
        callback.onSuccess(response);
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        response.code = i;
        response.errorMsg = errors.getBusyMessage();
        response.headers = headers;
        callback.onError(response);
    }
}
