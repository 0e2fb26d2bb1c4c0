/*
 * Reports the result of the cancel-binding-notice POST from LoginApi2.cancelBindingNotify through
 * the caller's HttpCallBack. It follows the bind and unbind handlers: success needs status 200 and
 * an "error" of 0, and otherwise the JSON "msg" becomes the error text. Where those handlers
 * substitute fixed text, this one passes on the raw response body, both on transport failure and
 * when the body is not JSON.
 */
package com.solnerio.apis.mlllogin;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

class CancelBindingResponseHandler extends TextHttpResponseHandler {

     final LoginApi2 loginApi;
     final ResponseBean response;
     final HttpCallBack callback;

    CancelBindingResponseHandler(LoginApi2 loginApi, ResponseBean response, HttpCallBack callback) {
        this.loginApi = loginApi;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The raw body of the failed request becomes the message instead of a localized string, so
        // what the user sees depends on what the server returned.
        response.errorMsg = responseString;
        callback.onError(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            JSONObject object = new JSONObject(responseString);
            if (statusCode == HttpStatus.SC_OK) {
                // optInt yields 0 for a missing "error" key, so an empty JSON object with status
                // 200 is reported as a success.
                if (object.optInt("error") == 0) {
                    callback.onSuccess(response);
                } else {
                    response.errorMsg = object.optString("msg");
                    callback.onError(response);
                }
            } else {
                response.errorMsg = object.optString("msg");
                callback.onError(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The unparsable body itself is kept as the message, so a plain-text server reply
            // still reaches the caller.
            response.errorMsg = responseString;
            callback.onError(response);
        }
    }
}
