/*
 * Handles the reply to LoginApi2.loginByToken. For status 200 it copies selected headers into the
 * cookie store, maps the body with Gson into a SecurityCodeBean kept in response.data, stores that
 * user in LocalDataStore when its error field matches, and then reports success whatever the error
 * field held, so callers must inspect data themselves. A non-200 status and any exception go to
 * LoginApi2.handleError, and a transport failure reports the server-problem text.
 */
package com.solnerio.apis.mlllogin;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.CookieHttpUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.message.BufferedHeader;

class LoginCaptchaResponseHandler extends TextHttpResponseHandler {

     final LoginApi2 loginApi;
     final HttpCallBack callback;
     final ResponseBean response;

    LoginCaptchaResponseHandler(LoginApi2 loginApi, ResponseBean response, HttpCallBack callback) {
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
                    // Each header must be a BufferedHeader; otherwise the cast throws, and the
                    // catch below turns that into an error report.
                    BufferedHeader hd = (BufferedHeader) header;
                    if ("".equals(hd.getName())) {
                        mHeaders.add(hd);
                    }
                }
                if (mHeaders.size() > 0) {
                    CookieHttpUtils.setCookiesFromHeaders(loginApi.context, mHeaders, "");
                }
            }
            // If the body maps to null or has no error field, the check below throws
            // NullPointerException, which the catch reports.
            SecurityCodeBean data = UILApplication.getInstance().gson.fromJson(responseString, SecurityCodeBean.class);
            response.data = data;
            LocalDataStore localDataStore = LocalDataStore.getInstance();
            if (data.error.equals("")) {
                // The phone is normalized because saveLastUser is given it directly.
                if (data.mobile_phone == null) {
                    data.mobile_phone = "";
                }
                localDataStore.replaceUser(data);
                localDataStore.saveLastUser(data.userName, data.mobile_phone);
            }
            // Reached whether or not the user was stored.
            callback.onSuccess(response);
        } catch (Exception e) {
            // Any exception, from header handling, Gson or storage, is passed on as the bean's
            // throwable with the status of 200.
            loginApi.handleError(response, statusCode, headers, "", e, callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Transport failures report only localized text; the code and headers are left unset.
        response.errorMsg = loginApi.context.getString(R.string.server_problem);
        callback.onError(response);
    }

}
