/*
 * Handles the reply to the registration POST. On a 200 status it saves any Set-Cookie headers
 * through CookieHttpUtils, then reads the JSON "error" field to choose onSuccess or onError on the
 * caller's callback. A non-200 reply, a transport failure and any exception while parsing each end
 * in onError, with the server's "msg", the server_problem string or a fixed message in errorMsg.
 */
package com.solnerio.apis.mlllogin;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.R;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.utils.CookieHttpUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.message.BufferedHeader;
import org.json.JSONObject;

 class RegisterHandler extends TextHttpResponseHandler {
    final ResponseBean response;
    final HttpCallBack callBack;
    final RegisterApi owner;

     RegisterHandler (RegisterApi registerApi,ResponseBean response,HttpCallBack callBack){
        this.owner = registerApi;
        this.response = response;
        this.callBack = callBack;
    }

    @Override
    public void onFailure (int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtil.d (owner.context, "regsiterApi_onFailure", throwable.getMessage (), false);
        response.errorMsg = owner.context.getString (R.string.server_problem);
        callBack.onError (response);
    }

    @Override
    public void onSuccess (int statusCode, Header[] headers, String responseString) {
        try {
            // The body is parsed before the status is checked, so a non-JSON body lands in the
            // catch block whatever the status.
            JSONObject json = new JSONObject (responseString);

            if (statusCode == 200) {
                if (headers.length > 0) {
                    ArrayList<BufferedHeader> cookies = new ArrayList<>();
                    for (Header header : headers) {
                        BufferedHeader bufferedHeader = (BufferedHeader) header;
                        String name = bufferedHeader.getName ();
                        // Only headers named exactly "Set-Cookie" are kept, and the match is
                        // case-sensitive.
                        if ("Set-Cookie".equals (name)) {
                            cookies.add (bufferedHeader);
                        }
                    }

                    if (cookies.size () > 0) {
                        CookieHttpUtils.setCookiesFromHeaders (owner.context, cookies, "");
                    }
                }

                int error = json.optInt ("error");
                if (error == 0) {

                    // optJSONObject returns null when "activityInfo" is missing or is not an
                    // object; data then stays unset and success is still reported.
                    if (json.optJSONObject ("activityInfo") != null) {
                        response.data = json.getJSONObject ("activityInfo");
                    }
                    callBack.onSuccess (response);
                } else {
                    response.errorMsg = json.optString ("msg");
                    callBack.onError (response);
                }
            } else {
                response.errorMsg = json.optString ("msg");
                callBack.onError (response);
            }
        } catch (Exception e) {
            e.printStackTrace ();
            response.errorMsg = "解析出错，请重试";
            callBack.onError (response);
        }
    }

}
