/*
 * Decodes the binary reply to LoginApi.getImgCaptcha into a Bitmap and returns it through the
 * request's ResponseBean. Status and failure handling match CaptchaHandler.
 */
package com.solnerio.apis.mlllogin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solnerio.R;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.loopj.android.http.BinaryHttpResponseHandler;

import org.apache.http.Header;

class ImgCaptchaHandler extends BinaryHttpResponseHandler {
    final LoginApi loginApi;
    final ResponseBean response;
    final HttpCallBack httpCallBack;

    ImgCaptchaHandler(LoginApi loginApi1, ResponseBean responseBean, HttpCallBack httpCallBack1) {
        super();
        loginApi = loginApi1;
        response = responseBean;
        httpCallBack = httpCallBack1;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // Any status other than 200 reports a fixed error message instead of decoding.
        if (i == 200) {

            // decodeByteArray returns null for bytes that are not a decodable image, so
            // response.data may be null on success.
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
        // Network or HTTP failures use the localized server-problem string from LoginApi's
        // Context.
        response.errorMsg = loginApi.context.getString(R.string.server_problem);
        httpCallBack.onError(response);
    }
}
