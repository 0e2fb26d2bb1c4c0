/*
 * Rebuilds the success payload as a fresh SecurityCodeBean before the caller sees it, so the
 * caller holds an object this callback created; errors pass through unchanged.
 */
package com.solnerio.contentprovider.login;

import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * Replaces bean.data with a new SecurityCodeBean holding only the nine fields copied below. Any
 * other field of the received object is not carried over.
 */
class SendCaptchaUserInfoCopyCallback implements HttpCallBack {
    final LoginBridge owner;
    final HttpCallBack callback;

    SendCaptchaUserInfoCopyCallback(LoginBridge owner, HttpCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // bean.data must be a non-null SecurityCodeBean here.
        SecurityCodeBean original = (SecurityCodeBean) bean.data;
        // Each field is copied by reference, so the strings are shared, but later reassigning a
        // field of clean leaves original as it was.
        SecurityCodeBean clean = new SecurityCodeBean();
        clean.alias = original.alias;
        clean.avatar = original.avatar;
        clean.error = original.error;
        clean.mobile_phone = original.mobile_phone;
        clean.msg = original.msg;
        clean.sex = original.sex;
        clean.token = original.token;
        clean.user_id = original.user_id;
        clean.userName = original.userName;
        // data is replaced inside the same bean, so anything else holding this bean also sees the
        // copy rather than the parsed object.
        bean.data = clean;
        callback.onSuccess(bean);
    }

    @Override
    public void onError(ResponseBean bean) {
        callback.onError(bean);
    }
}
