/*
 * Parses the reply to the saveBasicInfo alias post into a MesssageBean. Rather than calling
 * notifyError, it fills the ResponseBean itself: every error path sets code, errorMsg and headers
 * and then calls callback.onError, and none of them records the exception.
 */
package com.solnerio.apis.mllusercenter;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllusercenter.module.MesssageBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;

class MessageHandler2 extends TextHttpResponseHandler {

    final UserCenterClient api;
    final ResponseBean bean;
    final HttpCallBack callback;

    MessageHandler2(UserCenterClient api, ResponseBean bean, HttpCallBack callback) {
        this.api = api;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        if (statusCode == 200) {
            try {
                final Gson gson = UILApplication.getInstance().gson;
                MesssageBean data = gson.fromJson(content, MesssageBean.class);
                bean.data = data;
                callback.onSuccess(bean);
            } catch (Exception e) {
                // Covers Gson parse errors and exceptions thrown by callback.onSuccess alike.
                bean.code = statusCode;
                // errorMsg is overwritten with an empty string here, whereas notifyError would
                // leave an earlier message in place.
                bean.errorMsg ="";
                bean.headers = headers;
                callback.onError(bean);
            }
        } else {
            bean.code = statusCode;
            bean.errorMsg = "";
            bean.headers = headers;
            callback.onError(bean);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable e) {
        bean.code = statusCode;
        // The failure body becomes errorMsg as given, even when it is null or empty.
        bean.errorMsg = content;
        bean.headers = headers;
        callback.onError(bean);
    }


}
