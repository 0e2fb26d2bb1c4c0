/*
 * Deserializes a 200-status body into a GoodsStyleBean with the application's Gson and reports it
 * through onSuccess. A parse failure or another status reports onError with the busy message from
 * the MllApi instance, while a transport failure reports the raw body instead. An empty body
 * triggers neither callback.
 */
package com.solnerio.apis.mlldescription;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mlldescription.bean.GoodsStyleBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;

class GoodsStyleResponseHandler extends TextHttpResponseHandler {
    final ResponseBean response;
    final HttpCallBack callback;
    final MllApi errors;

    GoodsStyleResponseHandler(MllApi errors, ResponseBean response, HttpCallBack callback) {
        this.errors = errors;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        if (!s.equals("")) {
            if (i == 200) {
                try {
                    GoodsStyleBean bean = UILApplication.getInstance().gson.fromJson(s, GoodsStyleBean.class);
                    response.data = bean;
                    callback.onSuccess(response);
                } catch (Exception e) {
                    // Code and headers are kept alongside the message so callers can tell a body
                    // that failed to parse on status 200 from a non-200 reply.
                    response.code = i;
                    response.errorMsg = errors.getBusyMessage();
                    response.headers = headers;
                    callback.onError(response);
                }
            } else {
                response.code = i;
                response.errorMsg = errors.getBusyMessage();
                response.headers = headers;
                callback.onError(response);
            }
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
