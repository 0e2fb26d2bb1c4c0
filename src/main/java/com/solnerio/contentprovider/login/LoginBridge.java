/*
 * Facade over LoginApi2 in which each public method forwards to one client method and wraps the
 * caller's HttpCallBack in a callback that holds this bridge. For loginWithAlias,
 * SecurityCodeListCallback may turn the response data into a list of strings. For legacyLogin,
 * UserInfoCopyCallback swaps in a fresh SecurityCodeBean.
 */
package com.solnerio.contentprovider.login;

import android.content.Context;

import com.solnerio.apis.mlllogin.LoginApi2;
import com.solnerio.sdk.intercallback.HttpCallBack;

public class LoginBridge {

    private final LoginApi2 client;

    public LoginBridge(Context context) {
        client = new LoginApi2(context);
    }

    public void login(String username, String captcha, String password, HttpCallBack httpCallBack) {
        // Goes to loginByCaptcha with the three strings in the same order.
        client.loginByCaptcha(username, captcha, password, new LoginByCaptchaCallback(this, httpCallBack));
    }

    @Deprecated
    public void legacyLogin(String token, String captcha, HttpCallBack httpCallBack) {
        client.loginByToken(token, captcha, new UserInfoCopyCallback(this, httpCallBack));
    }

    public void loginWithAlias(String mobile, String unused1, String mobilePhone, String mobilePhoneCaptcha, boolean unused2, String unused3, String unused4, HttpCallBack httpCallBack) {
        // Every argument, including the boolean and the parameters named unused, is passed to
        // client.login in the same order.
        client.login(mobile, unused1, mobilePhone, mobilePhoneCaptcha, unused2, unused3, unused4, new SecurityCodeListCallback(this, httpCallBack));
    }

    public void register(String userName, String mobilePhone, String mobilePhoneCaptcha, String userTye, HttpCallBack httpCallBack) {
        // register reaches bindMobile with userTye passed as is.
        client.bindMobile(userName, mobilePhone, mobilePhoneCaptcha, userTye, new BindMobileCallback(this, httpCallBack));
    }

    public void fetchUserInfo(String userName, HttpCallBack httpCallBack) {
        // fetchUserInfo reaches cancelBindingNotify.
        client.cancelBindingNotify(userName, new CancelBindingNotifyCallback(this, httpCallBack));
    }

    public void sendCode(String mobilePhone, HttpCallBack httpCallBack) {
        // sendCode reaches unbindMobile with the phone number.
        client.unbindMobile(mobilePhone, new UnbindMobileCallback(this, httpCallBack));
    }

    public void updateProfile(String userTye, boolean unused, String mobile, HttpCallBack httpCallBack) {
        // updateProfile reaches sendCaptcha, keeping the argument order.
        client.sendCaptcha(userTye, unused, mobile, new SendCaptchaUserInfoCopyCallback(this, httpCallBack));
    }

}
