/*
 * Interprets the reply to a password login from LoginApi2.login. For status 200 it reads the
 * "error", "chapterFlag" and "bindCode" numbers from the JSON and also maps the body with Gson
 * into a SecurityCodeBean. It saves the login info unless error is 1, 6 or 7, then reports through
 * response.code: 0 for plain success, 2 for success with bindCode 1 or 2, 7 for errors 6 and 7
 * with only the userName, and 8 as an error when chapterFlag is 1. Other errors send "msg" to
 * onError.
 */
package com.solnerio.apis.mlllogin;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends TextHttpResponseHandler {

     final LoginApi2  loginApi;
     final ResponseBean response;
     final HttpCallBack callback;

    LoginResponseHandler(LoginApi2 loginApi, ResponseBean response, HttpCallBack callback) {
        this.loginApi = loginApi;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        response.errorMsg = loginApi.context.getString(R.string.login_fail);
        callback.onError(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode == HttpStatus.SC_OK) {
            try {
                JSONObject object = new JSONObject(responseString);
                SecurityCodeBean securityCodeBean = UILApplication.getInstance().gson.fromJson(responseString, SecurityCodeBean.class);
                // Saving also happens for other error values and when chapterFlag is 1; for
                // example, error 3 saves the user and then still reports onError with "msg".
                if (object.optInt("error") != 6 && object.optInt("error") != 7 && object.optInt("error") != 1) {
                    loginApi.saveLoginInfo(securityCodeBean, headers);
                }
                // chapterFlag is checked before error, so chapterFlag 1 with error 0 gives code 8
                // and onError.
                if (object.optInt("chapterFlag") != 1) {
                    if (object.optInt("error") == 0) {
                        response.data = securityCodeBean;
                        // Example: bindCode 1 gives response.code 2 with the parsed bean in data.
                        if (object.optInt("bindCode") == 2 || object.optInt("bindCode") == 1) {
                            response.code = 2;
                            callback.onSuccess(response);
                        } else {
                            response.code = 0;
                            callback.onSuccess(response);
                        }
                    } else if (object.optInt("error") == 7 || object.optInt("error") == 6) {
                        response.code = 7;
                        // Here data is a String rather than a SecurityCodeBean, so callers must
                        // check code before casting data.
                        response.data = object.optString("userName");
                        callback.onSuccess(response);
                    } else {
                        response.errorMsg = object.optString("msg");
                        callback.onError(response);
                    }
                } else {
                    if (object.optInt("error") == 1) {
                        // Only error 1 copies "msg"; any other error value leaves errorMsg as it
                        // was.
                        response.errorMsg = object.optString("msg");
                    }
                    response.code = 8;
                    callback.onError(response);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Only JSONException is caught here; invalid JSON already fails in the JSONObject
                // constructor, before Gson runs.
                response.errorMsg = loginApi.context.getString(R.string.login_fail);
                callback.onError(response);
            }
        } else {
            // A non-200 status that reaches onSuccess gets an empty message and no code.
            response.errorMsg = "";
            callback.onError(response);
        }
    }
}
