/*
 * Turns the reply to the mobile-number check into a call on the caller's HttpCallBack, filling the
 * ResponseBean that RegisterApi.checkMobile created with its flagId. A transport failure reports
 * the app's server_problem string. A 200 reply is read as JSON whose "error" field picks onSuccess
 * or onError, and unparsable text reports a fixed message.
 */
package com.solnerio.apis.mlllogin;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.R;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CheckMobileHandler extends TextHttpResponseHandler {
    final ResponseBean response;
    final HttpCallBack callBack;
    /**
     * Only its context is used, to resolve string resources.
     */
    final RegisterApi owner;

    CheckMobileHandler (RegisterApi registerApi,ResponseBean response,HttpCallBack callBack){
        this.owner = registerApi;
        this.response = response;
        this.callBack = callBack;
    }

    @Override
    public void onFailure (int statusCode, Header[] headers, String responseString, Throwable throwable) {
        response.errorMsg = owner.context.getString (R.string.server_problem);
        callBack.onError (response);
    }

    @Override
    public void onSuccess (int statusCode, Header[] headers, String responseString) {
        if (statusCode ==200) {
            try {
                JSONObject json = new JSONObject (responseString);
                // optInt gives 0 when "error" is absent or not a number, so such a reply also
                // counts as success.
                int error = json.optInt("error");
                if (error == 0) {
                    response.code = 0;
                    callBack.onSuccess (response);
                } else {
                    response.errorMsg = json.optString("msg");
                    callBack.onError (response);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                response.errorMsg = "获取验证码失败";
                callBack.onError (response);
            }
        }
    }
}
