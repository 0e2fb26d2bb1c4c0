/*
 * Completes the captcha send started by CaptchaRequestTask, reaching the ResponseBean, the
 * callback and LoginApi2 through task.subscriber. A 200 reply that passes the JSON check is mapped
 * in full by the application's Gson into a SecurityCodeBean, stored in response.data and reported
 * as a success. Any other outcome goes through LoginApi2.handleError, which records the status,
 * the headers and any message or exception. A transport failure bypasses handleError and sets only
 * the server-problem text.
 */
package com.solnerio.apis.mlllogin;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONObject;

class CaptchaResponseHandler extends TextHttpResponseHandler {

     final CaptchaRequestTask task;

    CaptchaResponseHandler(CaptchaRequestTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode != HttpStatus.SC_OK) {
            // A non-200 reply is reported with its status and headers but no message, so errorMsg
            // keeps whatever the bean already held.
            task.subscriber.loginApi.handleError(task.subscriber.response, statusCode, headers, "", null, task.subscriber.callback);
            return;
        }
        try {
            JSONObject object = new JSONObject(responseString);
            if (object.optInt("") == 0) {
                SecurityCodeBean data = UILApplication.getInstance().gson.fromJson(responseString, SecurityCodeBean.class);
                task.subscriber.response.data = data;
                task.subscriber.callback.onSuccess(task.subscriber.response);
            } else {
                // handleError ignores an empty message, so a reply without "msg" leaves errorMsg
                // unchanged.
                task.subscriber.loginApi.handleError(task.subscriber.response, statusCode, headers, object.optString("msg"), null, task.subscriber.callback);
            }

        } catch (Exception e) {
            // Catches any exception, including JSON and Gson parse errors, and hands it over as
            // the bean's throwable.
            task.subscriber.loginApi.handleError(task.subscriber.response, statusCode, headers, "", e, task.subscriber.callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Unlike the paths above, this sets neither the code nor the headers, so only errorMsg
        // describes the failure.
        task.subscriber.response.errorMsg = task.subscriber.loginApi.context.getString(R.string.server_problem);
        task.subscriber.callback.onError(task.subscriber.response);
    }
}
