/*
 * Handles the avatar upload reply from changeAvatar as raw bytes. The bytes are decoded to text
 * and read by Gson into a MessageImgBean for callback.onSuccess, while errors go to
 * UserCenterClient.notifyError with the decoded body as their message.
 */
package com.solnerio.apis.mllusercenter;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solnerio.apis.mllusercenter.module.MessageImgBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;

class MessageImageHandler extends AsyncHttpResponseHandler {

    final UserCenterClient api;
    final ResponseBean bean;
    final HttpCallBack callback;

    MessageImageHandler(UserCenterClient api, ResponseBean bean, HttpCallBack callback) {
        this.api = api;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] content) {
        if (statusCode == 200) {
            try {
                final Gson gson = UILApplication.getInstance().gson;
                // new String without a charset decodes with the platform default charset.
                String content1 = new String(content);
                MessageImgBean data = gson.fromJson(content1, MessageImgBean.class);
                bean.data = data;
                callback.onSuccess(bean);

            } catch (Exception e) {
                if (content == null || content.length == 0)
                    return;
                // The decoded body goes to notifyError together with the parse exception, so the
                // callback sees both the server text and the cause.
                api.notifyError(bean, statusCode, headers, new String(content), e, callback);
            }
        } else {
            if (content == null || content.length == 0)
                return;
            // A non-200 status passes no exception, so only code, headers and the decoded body are
            // recorded.
            api.notifyError(bean, statusCode, headers, new String(content), null, callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] content, Throwable e) {
        // A failure without a body, such as a network error, is reported with no message.
        api.notifyError(bean, statusCode, headers, content == null ? null : new String(content), e, callback);
    }


}
