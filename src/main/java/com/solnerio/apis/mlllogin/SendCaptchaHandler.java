/*
 * Interprets the reply to LoginApi.sendMobileCaptcha. Status 200 with error 0 calls onSuccess with
 * the ResponseBean and no data; anything else ends in onError with a message on that bean.
 */
package com.solnerio.apis.mlllogin;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.R;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SendCaptchaHandler extends TextHttpResponseHandler {
    final LoginApi loginApi;
    final ResponseBean response;
    final HttpCallBack httpCallBack;

    SendCaptchaHandler(LoginApi loginApi1, ResponseBean responseBean, HttpCallBack httpCallBack1) {
        super();
        loginApi = loginApi1;
        response = responseBean;
        httpCallBack = httpCallBack1;
    }

    @Override
    public void onFailure(int I, Header[] headers, String s, Throwable throwable) {
        response.errorMsg = loginApi.context.getString(R.string.server_problem);
        httpCallBack.onError(response);
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        // The status is checked first, so a non-200 reply gets the fixed failure message and its
        // body is never parsed.
        if (i == 200) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // optInt returns 0 when "error" is missing, so such a body counts as success.
                if (jsonObject.optInt("error") == 0) {
                    httpCallBack.onSuccess(response);
                } else {
                    // getString throws when "msg" is absent, and the catch block then overwrites
                    // errorMsg with the fixed failure message.
                    response.errorMsg = jsonObject.getString("msg");
                    httpCallBack.onError(response);
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                response.errorMsg = "请求失败";
                httpCallBack.onError(response);
            }
        } else {
            response.errorMsg = "请求失败";
            httpCallBack.onError(response);
        }

    }
}
