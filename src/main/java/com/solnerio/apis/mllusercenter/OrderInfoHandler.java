/*
 * Reads the order-count reply from getOrderCount, which wraps its payload in a JSON envelope. A
 * 200 body is parsed with org.json; when its integer error field is 0 the result field is read by
 * Gson into an OrderInfoBean and delivered through callback.onSuccess, otherwise the msg field
 * becomes errorMsg for callback.onError. Every error path fills the ResponseBean directly instead
 * of using notifyError, so throwable is never set.
 */
package com.solnerio.apis.mllusercenter;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllusercenter.module.OrderInfoBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OrderInfo
 */
class OrderInfoHandler extends TextHttpResponseHandler {


    final UserCenterClient api;
    final ResponseBean bean;
    final HttpCallBack callback;

    OrderInfoHandler(UserCenterClient api, ResponseBean bean, HttpCallBack callback) {
        this.api = api;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        //请求失败，回调通知
        bean.code = statusCode;
        // The failure body, possibly null, is copied straight into errorMsg.
        bean.errorMsg = responseString;
        bean.headers = headers;
        callback.onError(bean);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String res) {

        if (statusCode == 200) {
            try {
                final JSONObject jsonObject = new JSONObject(res);
                // optInt returns 0 when error is missing or not a number, so such an envelope
                // counts as success; for example {"error":3,"msg":"x"} reports "x" with code 200.
                if (jsonObject.optInt("error") == 0) {
                    // optString gives the nested result as JSON text, or an empty string when
                    // absent, in which case Gson yields null and onSuccess receives null data.
                    String res1 = jsonObject.optString("result");
                    final Gson gsonInsance = UILApplication.getInstance().gson;
                    OrderInfoBean info = gsonInsance.fromJson(res1, OrderInfoBean.class);
                    bean.data = info;
                    callback.onSuccess(bean);
                } else {
                    bean.code = statusCode;
                    bean.errorMsg = jsonObject.optString("msg");
                    bean.headers = headers;
                    callback.onError(bean);
                }
            } catch (JSONException e) {
                // A malformed envelope lands here, and the parser's message becomes errorMsg.
                e.printStackTrace();
                bean.code = statusCode;
                bean.errorMsg = e.getMessage();
                bean.headers = headers;
                callback.onError(bean);
            }
        } else {
            //响应错误，进行通知！
            bean.code = statusCode;
            // For a non-200 status the raw body is reported as the message.
            bean.errorMsg = res;
            bean.headers = headers;
            callback.onError(bean);
        }
    }
}
