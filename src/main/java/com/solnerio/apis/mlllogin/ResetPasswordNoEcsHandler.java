/*
 * Interprets the JSON reply to LoginApi.resetPasswordWithoutEcs with the same status and
 * error-code rules as ResetPasswordHandler, reporting through the request's ResponseBean.
 */
package com.solnerio.apis.mlllogin;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.R;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordNoEcsHandler extends TextHttpResponseHandler {
    final LoginApi loginApi;
    final ResponseBean response;
    final HttpCallBack httpCallBack;

    ResetPasswordNoEcsHandler(LoginApi loginApi1, ResponseBean responseBean, HttpCallBack httpCallBack1) {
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
            // The body is parsed before the status is examined, so a non-JSON reply of any status
            // reaches the catch block.
            JSONObject jsonobject = new JSONObject(s);
            if (i == 200) {
                // A missing "error" key reads as 0 through optInt and is treated as success.
                if (jsonobject.optInt("error") == 0) {
                    httpCallBack.onSuccess(response);
                } else {
                    response.errorMsg = jsonobject.optString("msg");
                    httpCallBack.onError(response);
                }
            } else {
                // Non-200 replies still forward the server's msg, or an empty string when it is
                // absent.
                response.errorMsg = jsonobject.optString("msg");
                httpCallBack.onError(response);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Parse failures report a fixed password-change failure message rather than the retry
            // text used by ResetPasswordHandler.
            response.errorMsg = "密码修改失败";
            httpCallBack.onError(response);
        }
    }
}
