/*
 * Interprets the JSON result of a like request by its numeric "error" field and reports the
 * outcome on the callback without setting data. Zero means success, 3 reports a fixed message, and
 * any other value reports the server's "message" text. Non-200 statuses, parse failures and
 * transport failures all report the busy message from MllApi.
 */
package com.solnerio.apis.mlldescription;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;
import org.json.JSONObject;

class LikeResponseHandler extends TextHttpResponseHandler {
    final ResponseBean response;
    final HttpCallBack callback;
    final MllApi errors;

    LikeResponseHandler(MllApi errors, ResponseBean response, HttpCallBack callback) {
        this.errors = errors;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // Only errorMsg is set here; code and headers keep whatever the ResponseBean already held.
        response.errorMsg = errors.getBusyMessage();
        callback.onError(response);
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        if (i == 200) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // optInt yields 0 when "error" is missing or not numeric, so such a body counts as
                // success.
                if(jsonObject.optInt("error") == 0){
                    callback.onSuccess(response);
                }else if(jsonObject.optInt("error") == 3){
                    response.errorMsg = "你今天已经点过赞了喔~";
                    callback.onError(response);
                }else{
                    // getString throws when "message" is missing, and the catch below turns that
                    // into the busy message.
                    response.errorMsg = jsonObject.getString("message");
                    callback.onError(response);
                }
            } catch (Exception e) {
                response.errorMsg = errors.getBusyMessage();
                callback.onError(response);
                e.printStackTrace();
            }
        } else {
            response.errorMsg = errors.getBusyMessage();
            callback.onError(response);
        }
    }

}
