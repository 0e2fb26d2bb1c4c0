/*
 * Turns the JSON reply to LoginApi.getUserNames into an array of user names for the callback by
 * splitting the comma-separated userName field. Failures of any kind end in onError with a message
 * on the request's ResponseBean.
 */
package com.solnerio.apis.mlllogin;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.R;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UserNamesHandler extends TextHttpResponseHandler {
    final LoginApi loginApi;
    final ResponseBean response;
    final HttpCallBack httpCallBack;

    UserNamesHandler(LoginApi loginApi1, ResponseBean responseBean, HttpCallBack httpCallBack1) {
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
        try {
            // The body is parsed before the status check, so non-JSON replies of any status reach
            // the catch block.
            JSONObject json = new JSONObject(s);
            if (i == 200) {
                if (json.optInt("error") == 0) {
                    // getString throws when userName is absent, so a success code without names
                    // ends in the catch block with the retry message.
                    String str = json.getString("userName");
                    // For "a,b" the array is ["a", "b"], and a single name gives a one-element
                    // array. split drops trailing empty parts, so "a," also gives ["a"].
                    String[] s2 = str.split(",");
                    response.data = s2;
                    httpCallBack.onSuccess(response);
                } else {
                    response.errorMsg = json.optString("msg");
                    httpCallBack.onError(response);
                }
            } else {
                // Non-200 replies still forward msg, which is an empty string when it is missing.
                response.errorMsg = json.optString("msg");
                httpCallBack.onError(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            response.errorMsg = "返回信息错误，请重试";
            httpCallBack.onError(response);
        }
    }

}
