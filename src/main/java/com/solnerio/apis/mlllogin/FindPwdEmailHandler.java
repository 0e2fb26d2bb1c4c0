/*
 * Parses the JSON reply to LoginApi.findPwdByEmail and reports success, or the server's message,
 * to the HttpCallBack through that request's ResponseBean. Transport failures get a localized
 * server-problem message.
 */
package com.solnerio.apis.mlllogin;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.R;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FindPwdEmailHandler extends TextHttpResponseHandler {
    final LoginApi loginApi;
    final ResponseBean response;
    final HttpCallBack httpCallBack;

    FindPwdEmailHandler(LoginApi loginApi1, ResponseBean responseBean, HttpCallBack httpCallBack1) {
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
            // The body is parsed before the status is checked, so a non-JSON reply reaches the
            // catch block whatever its status code.
            JSONObject jsonObject = new JSONObject(s);
            if (i == 200) {
                // Both error code 0 and error code 2 count as success. optInt yields 0 when
                // "error" is absent, so a reply without that key also succeeds.
                if (jsonObject.optInt("error") == 0 || jsonObject.optInt("error") == 2) {
                    httpCallBack.onSuccess(response);
                } else {
                    response.errorMsg = jsonObject.optString("msg");
                    httpCallBack.onError(response);
                }
            } else {
                // A non-200 reply still surfaces the server's msg, which optString turns into an
                // empty string when it is absent.
                response.errorMsg = jsonObject.optString("msg");
                httpCallBack.onError(response);
            }


        } catch (JSONException e) {
            // Unparsable bodies get a fixed retry message rather than the server-problem string.
            response.errorMsg = "返回信息错误，请重试";
            httpCallBack.onError(response);
            e.printStackTrace();
        }
    }
}
