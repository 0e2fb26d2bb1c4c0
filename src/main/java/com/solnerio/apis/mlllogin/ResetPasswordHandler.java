/*
 * Interprets the JSON reply to LoginApi.resetPassword. Status 200 with error 0 calls onSuccess
 * with the request's ResponseBean and leaves data unset; every other outcome calls onError with a
 * message set on that bean.
 */
package com.solnerio.apis.mlllogin;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.R;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordHandler extends TextHttpResponseHandler {
    final LoginApi loginApi;
    final ResponseBean response;
    final HttpCallBack httpCallBack;

    ResetPasswordHandler(LoginApi loginApi1, ResponseBean responseBean, HttpCallBack httpCallBack1) {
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
            // Parsing happens before the status check, so any non-JSON body, even one with status
            // 200, lands in the catch block.
            JSONObject jsonobject = new JSONObject(s);
            if (i == 200) {
                // optInt returns 0 when "error" is absent, so a JSON body without that key counts
                // as success.
                if (jsonobject.optInt("error") == 0) {
                    httpCallBack.onSuccess(response);
                } else {
                    response.errorMsg = jsonobject.optString("msg");
                    httpCallBack.onError(response);
                }
            } else {
                // The server's msg is used for non-200 replies too; optString gives an empty
                // string when it is missing.
                response.errorMsg = jsonobject.optString("msg");
                httpCallBack.onError(response);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Unparsable replies get a fixed retry message, distinct from the server-problem text
            // used in onFailure.
            response.errorMsg = "返回信息错误，请重试";
            httpCallBack.onError(response);
        }
    }

}
