/*
 * Turns the text reply of the feedback post from UserCenterClient.sendFeedback into a MesssageBean
 * stored on that request's ResponseBean. A 200 status with a body Gson can read leads to
 * callback.onSuccess, and every other outcome is routed through UserCenterClient.notifyError.
 */
package com.solnerio.apis.mllusercenter;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllusercenter.module.MesssageBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.Logger2;

import org.apache.http.Header;

class FeedbackHandler extends TextHttpResponseHandler {

    final UserCenterClient api;
    final ResponseBean bean;
    final HttpCallBack callback;

    FeedbackHandler(UserCenterClient api, ResponseBean bean, HttpCallBack callback) {
        this.api = api;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        if (statusCode == 200) {
            try {
                final Gson gson = UILApplication.getInstance().gson;
                Logger2.logVerbose("",content);
                MesssageBean data = gson.fromJson(content, MesssageBean.class);
                bean.data = data;
                callback.onSuccess(bean);
            } catch (Exception e) {
                // Reached when Gson rejects the body or callback.onSuccess throws; the empty
                // message makes notifyError keep the bean's existing errorMsg and set only code,
                // headers and exception.
                api.notifyError(bean, statusCode, headers, "", e, callback);
            }
        } else {
            // A non-200 status here carries no exception, so notifyError records just the code and
            // headers.
            api.notifyError(bean, statusCode, headers, "", null, callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable e) {
        // The failure body is passed as the message, which notifyError stores only when it is
        // non-empty.
        api.notifyError(bean, statusCode, headers, content, e, callback);
    }
}
