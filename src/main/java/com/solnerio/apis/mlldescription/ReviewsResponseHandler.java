/*
 * Deserializes a 200-status body into a ReviewsBean with the application's Gson and reports it
 * through onSuccess. Every other outcome on the success path (an empty body, another status, or a
 * parse failure) reports onError with one fixed message plus status code and headers. Transport
 * failures pass the raw body as the message.
 */
package com.solnerio.apis.mlldescription;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mlldescription.bean.ReviewsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;

class ReviewsResponseHandler extends TextHttpResponseHandler {
    final ResponseBean response;
    final HttpCallBack callback;
    final MllApi errors;

    ReviewsResponseHandler(MllApi errors, ResponseBean response, HttpCallBack callback) {
        this.errors = errors;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        // An empty body is reported through onError, even on status 200.
        if (!s.equals("")) {
            if (i == 200) {
                try {
                    ReviewsBean bean = UILApplication.getInstance().gson.fromJson(s, ReviewsBean.class);
                    response.data = bean;
                    callback.onSuccess(response);
                } catch (Exception e) {
                    // The status is 200 here, so callers can tell a malformed body from a non-200
                    // reply even though both share the message.
                    response.code = i;
                    response.errorMsg = "获取数据失败";
                    response.headers = headers;
                    callback.onError(response);
                }
            } else {
                // Any non-200 status that still arrives through onSuccess is reported as an error
                // rather than parsed.
                response.code = i;
                response.errorMsg = "获取数据失败";
                response.headers = headers;
                callback.onError(response);
            }
        } else {
            response.code = i;
            response.errorMsg = "获取数据失败";
            response.headers = headers;
            callback.onError(response);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        response.code = i;
        response.errorMsg = s;
        response.headers = headers;
        callback.onError(response);
    }
}
