/*
 * Wraps LoginApi for login flows: each method starts one LoginApi request and hands its success or
 * error response to the caller's HttpCallBack. Login relays responses unchanged. AutoLogin and
 * getCaptcha instead cast the payload to SecurityCodeBean and copy its nine fields into a new
 * SecurityCodeBean. That copy is set back as data on the same ResponseBean before it is relayed.
 */
package com.solnerio.contentprovider.mlllogin;

import android.content.Context;

import com.solnerio.apis.mlllogin.LoginApi;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

public class LoginContentprovider {
    /**
     * Built once from the constructor's Context and shared by all three request methods.
     */
    private LoginApi loginApi;

    public LoginContentprovider (Context mContext) {
        loginApi = new LoginApi (mContext);

    }

    /**
     * Username and captcha go to LoginApi unchanged; nothing here checks for empty or null input.
     */
    public void Login (String usernameStr, String captchaStr, final String flagId, final HttpCallBack baseDate) {
        loginApi.Login (usernameStr, captchaStr, flagId, new HttpCallBack () {
            @Override
            public void onSuccess (ResponseBean responseBeah) {
                baseDate.onSuccess (responseBeah);
            }

            @Override
            public void onError (ResponseBean responseBeah) {
                baseDate.onError (responseBeah);
            }
        });
    }

    /**
     * Sends the token to LoginApi and gives the caller a new SecurityCodeBean. Changes the caller
     * makes to it do not touch the object LoginApi produced.
     */
    public void AutoLogin (String token, String flagId, final HttpCallBack baseDate) {
        loginApi.AutoLogin (token, flagId, new HttpCallBack () {
            @Override
            public void onSuccess (ResponseBean responseBeah) {
                // A payload of another type throws ClassCastException, and a null payload throws
                // NullPointerException at the first getter.
                SecurityCodeBean ceBean = (SecurityCodeBean) responseBeah.data;
                // Only these nine fields are copied; any other SecurityCodeBean field keeps its
                // default value in the copy.
                SecurityCodeBean securityCodeModule = new SecurityCodeBean ();
                securityCodeModule.setAlias (ceBean.getAlias ());
                securityCodeModule.setAvatar (ceBean.getAvatar ());
                securityCodeModule.setError (ceBean.getError ());
                securityCodeModule.setMobile_phone (ceBean.getMobile_phone ());
                securityCodeModule.setMsg (ceBean.getMsg ());
                securityCodeModule.setSex (ceBean.getSex ());
                securityCodeModule.setToken (ceBean.getToken ());
                securityCodeModule.setUser_id (ceBean.getUser_id ());
                securityCodeModule.setUserName (ceBean.getUserName ());
                responseBeah.data = securityCodeModule;
                baseDate.onSuccess (responseBeah);
            }

            @Override
            public void onError (ResponseBean responseBeah) {
                baseDate.onError (responseBeah);
            }
        });
    }

    /**
     * Requests a captcha for the phone number and reshapes the success payload the same way
     * AutoLogin does. Both copy blocks list the same nine fields, so a field added to one should
     * be added to the other to keep the two results alike.
     */
    public void getCaptcha (String phonstr, final String flagId, final HttpCallBack baseDate) {
        loginApi.getCaptcha (phonstr, flagId, new HttpCallBack () {
            @Override
            public void onSuccess (ResponseBean responseBeah) {
                SecurityCodeBean ceBean = (SecurityCodeBean) responseBeah.data;
                SecurityCodeBean securityCodeModule = new SecurityCodeBean ();
                securityCodeModule.setAlias (ceBean.getAlias ());
                securityCodeModule.setAvatar (ceBean.getAvatar ());
                securityCodeModule.setError (ceBean.getError ());
                securityCodeModule.setMobile_phone (ceBean.getMobile_phone ());
                securityCodeModule.setMsg (ceBean.getMsg ());
                securityCodeModule.setSex (ceBean.getSex ());
                securityCodeModule.setToken (ceBean.getToken ());
                securityCodeModule.setUser_id (ceBean.getUser_id ());
                securityCodeModule.setUserName (ceBean.getUserName ());
                responseBeah.data = securityCodeModule;
                baseDate.onSuccess (responseBeah);
            }

            @Override
            public void onError (ResponseBean responseBeah) {
                baseDate.onError (responseBeah);
            }
        });

    }

}
