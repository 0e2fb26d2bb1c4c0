/*
 * Handles the reply to LoginApi.findPwdByMobile. On status 200 with error 0 it maps the whole body
 * into a FoundUserBean with the application's shared Gson and hands it to the callback as
 * response.data. Every other outcome ends in onError with a message set on the same ResponseBean.
 */
package com.solnerio.apis.mlllogin;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.FoundUserBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FindPwdMobileHandler extends TextHttpResponseHandler {
    final LoginApi loginApi;
    final ResponseBean response;
    final HttpCallBack httpCallBack;

    FindPwdMobileHandler(LoginApi loginApi, ResponseBean response1, HttpCallBack httpCallBack1) {
        super();
        this.loginApi = loginApi;
        response = response1;
        httpCallBack = httpCallBack1;
    }

    @Override
    public void onFailure(int I, Header[] headers, String s, Throwable throwable) {
        response.errorMsg = loginApi.context.getString(R.string.server_problem);
        httpCallBack.onError(response);
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        // The status is checked before parsing, so a non-200 reply gets the fixed failure message
        // and its body is never read.
        if (i == 200) {
            try {
                JSONObject json = new JSONObject(s);
                // optInt yields 0 when "error" is missing, so such a body is treated as success.
                if (json.optInt("error") == 0) {
                    // Gson parses the raw text a second time, so FoundUserBean's fields map from
                    // the top-level keys of the reply.
                    FoundUserBean foundUserBean = UILApplication.getInstance().gson.fromJson(s, FoundUserBean.class);
                    response.data = foundUserBean;
                    httpCallBack.onSuccess(response);

                } else {
                    // getString throws when "msg" is absent. Control then goes to the catch block,
                    // which replaces the message with the server-problem string.
                    response.errorMsg = json.getString("msg");
                    httpCallBack.onError(response);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                response.errorMsg = loginApi.context.getString(R.string.server_problem);
                httpCallBack.onError(response);
            }

        } else {
            response.errorMsg = "请求失败";
            httpCallBack.onError(response);
        }
    }
}
