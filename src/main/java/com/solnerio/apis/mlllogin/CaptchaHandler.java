/*
 * Receives the binary body of the captcha request made by LoginApi.getCaptcha and decodes it into
 * a Bitmap. It passes the bitmap, or an error message, to the caller's HttpCallBack through that
 * request's ResponseBean.
 */
package com.solnerio.apis.mlllogin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solnerio.R;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.loopj.android.http.BinaryHttpResponseHandler;

import org.apache.http.Header;

class CaptchaHandler extends BinaryHttpResponseHandler {
    final LoginApi loginApi;
    final ResponseBean response;
    final HttpCallBack httpCallBack;

    CaptchaHandler(LoginApi loginApi1, ResponseBean responseBean, HttpCallBack httpCallBack1) {
        super();
        loginApi = loginApi1;
        response = responseBean;
        httpCallBack = httpCallBack1;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // Only status 200 is decoded; any other success status reports a fixed error message
        // instead.
        if (i == 200) {

            // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, so onSuccess
            // may receive a null data value.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            response.data = bitmap;
            httpCallBack.onSuccess(response);

        } else {
            response.errorMsg = "验证码获取异常，请重试";
            httpCallBack.onError(response);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // The LoginApi reference is kept only to reach its Context for this localized message.
        response.errorMsg = loginApi.context.getString(R.string.server_problem);
        httpCallBack.onError(response);
    }

}
