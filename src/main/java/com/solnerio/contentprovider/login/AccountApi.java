/*
 * Wraps a RegisterApi built from the given Context and sends each call to one client method. The
 * caller's HttpCallBack is wrapped in a response callback that also receives this AccountApi as
 * its owner.
 */
package com.solnerio.contentprovider.login;

import android.content.Context;

import com.solnerio.apis.mlllogin.RegisterApi;
import com.solnerio.sdk.intercallback.HttpCallBack;

public class AccountApi {

    private final RegisterApi client;

    public AccountApi(Context context) {
        client = new RegisterApi(context);
    }

    public void verifyAccount(String userId, String token, HttpCallBack httpCallBack) {
        // verifyAccount reaches checkMobile, with userId and token passed unchanged.
        client.checkMobile(userId, token, new CheckMobileCallback(this, httpCallBack));
    }

    public void changePassword(String userId, String token, String mobilePhone, String mobilePhoneCaptcha, String loginPwd, HttpCallBack httpCallBack) {
        // changePassword reaches the client's register method, with all five strings kept in the
        // same order.
        client.register(userId, token, mobilePhone, mobilePhoneCaptcha, loginPwd, new RegisterCallback(this, httpCallBack));
    }


}
