/*
 * Runs the same "error" check on a 200 reply: "0" forwards the ResponseBean unchanged. Otherwise
 * "msg" goes into errorMsg and is also what notifyError receives as content, instead of the raw
 * body. Malformed JSON and transport failures pass the body or the library's content through.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * error 不为 "0" 时记下 msg 并以 msg 报错
 */
class ErrorMsgReportHandler extends TextHttpResponseHandler {
    final HomeApi api;
    final ResponseBean response;
    final HttpCallBack callback;

    ErrorMsgReportHandler(HomeApi api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        if (statusCode == 200) {
            try {
                JSONObject json = new JSONObject(content);
                String error = json.optString("error");
                if (error.equals("0")) {
                    // Only JSONException is caught, so an exception thrown from the caller's
                    // onSuccess propagates out of this handler.
                    callback.onSuccess(response);
                } else {
                    response.errorMsg = json.optString("msg");
                    // With {"error":"2","msg":"expired"}, errorMsg and the reported content both
                    // become "expired"; a missing msg gives "" for both.
                    api.notifyError(response, statusCode, headers, response.errorMsg, null, callback);
                }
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
