/*
 * Handles the reply to LoginApi2.loginByCaptcha. For status 200 it copies matching headers into
 * the cookie store through CookieHttpUtils, maps the body with Gson into a SecurityCodeBean in
 * response.data, and reports success without checking the content or saving the user. A non-200
 * status and any exception go through LoginApi2.handleError with the status, the headers and any
 * exception. A transport failure also passes the response text and throwable to handleError, so a
 * non-empty body becomes the error message.
 */
package com.solnerio.apis.mlllogin;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.CookieHttpUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.message.BufferedHeader;

class SecurityCodeResponseHandler extends TextHttpResponseHandler {

     final LoginApi2 loginApi;
     final ResponseBean response;
     final HttpCallBack callback;

    SecurityCodeResponseHandler(LoginApi2 loginApi, ResponseBean response, HttpCallBack callback) {
        this.loginApi = loginApi;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode != HttpStatus.SC_OK) {
            loginApi.handleError(response, statusCode, headers, "", null, callback);
            return;
        }
        try {
            if (headers.length > 0) {
                ArrayList<BufferedHeader> mHeaders = new ArrayList<>();
                for (Header header : headers) {
                    BufferedHeader hd = (BufferedHeader) header;
                    // The cast throws for any Header that is not a BufferedHeader, and the catch
                    // below reports that as an error.
                    if ("".equals(hd.getName())) {
                        mHeaders.add(hd);
                    }
                }
                if (mHeaders.size() > 0) {
                    CookieHttpUtils.setCookiesFromHeaders(loginApi.context, mHeaders, "");
                }
            }
            Gson gson = UILApplication.getInstance().gson;
            SecurityCodeBean data = gson.fromJson(responseString, SecurityCodeBean.class);
            // A body that Gson maps to null still ends in onSuccess, with data set to null.
            response.data = data;
            callback.onSuccess(response);
        } catch (Exception e) {
            loginApi.handleError(response, statusCode, headers, "", e, callback);
        }
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Unlike the other handlers, no localized text is used, so the message is the server's
        // body when it is non-empty.
        loginApi.handleError(response, statusCode, headers, responseString, throwable, callback);
    }
}
