/*
 * Facade over the library class of the same simple name, created once per instance from a Context.
 * Each public method passes its arguments unchanged and in order to one client method. The
 * caller's HttpCallBack is wrapped in a callback class that receives this facade as its owner. The
 * method names here differ from the client methods they reach.
 */
package com.solnerio.contentprovider.login;

import android.content.Context;

import com.solnerio.sdk.intercallback.HttpCallBack;

public class LoginApi {

    /**
     * Fully qualified because this class has the same simple name, LoginApi.
     */
    private com.solnerio.apis.mlllogin.LoginApi client;

    public LoginApi(Context context) {
        client = new com.solnerio.apis.mlllogin.LoginApi(context);
    }

    public void login(String userName, String mobilePhone, String loginPwd, String setPwd, String loginPwdConfirm, HttpCallBack httpCallBack) {
        // login reaches resetPassword.
        client.resetPassword(userName, mobilePhone, loginPwd, setPwd, loginPwdConfirm, new ResetPasswordCallback(this, httpCallBack));
    }

    public void register(String loginPwd, String setPwd, String sendCaptcha, HttpCallBack httpCallBack) {
        // register reaches sendMobileCaptcha.
        client.sendMobileCaptcha(loginPwd, setPwd, sendCaptcha, new SendMobileCaptchaCallback(this, httpCallBack));
    }

    public void registerFull(String loginPwd, String setPwd, String bindMobile, String bindPwd, String mobilePhone, String unbindMobile, String registerPwd, String sendCaptcha, HttpCallBack httpCallBack) {
        // registerFull passes all eight strings to findPwdByMobile.
        client.findPwdByMobile(loginPwd, setPwd, bindMobile, bindPwd, mobilePhone, unbindMobile, registerPwd, sendCaptcha, new FindPwdByMobileCallback(this, httpCallBack));
    }

    public void fetchUserInfo(String userName, HttpCallBack httpCallBack) {
        // fetchUserInfo calls getCaptcha with the user name.
        client.getCaptcha(userName, new CaptchaNullCheckCallback(this, httpCallBack));
    }

    public void fetchAccountInfo(String userName, HttpCallBack httpCallBack) {
        // fetchAccountInfo calls getImgCaptcha with the user name.
        client.getImgCaptcha(userName, new ImgCaptchaNullCheckCallback(this, httpCallBack));
    }

    public void bindAccount(String loginPwd, String setPwd, String email, String unbindEmail, HttpCallBack httpCallBack) {
        // bindAccount reaches findPwdByEmail.
        client.findPwdByEmail(loginPwd, setPwd, email, unbindEmail, new FindPwdByEmailCallback(this, httpCallBack));
    }

    public void verifyCode(String userName, String mobilePhone, HttpCallBack httpCallBack) {
        // verifyCode reaches getUserNames with the user name and phone.
        client.getUserNames(userName, mobilePhone, new UserNamesCallback(this, httpCallBack));
    }


}
