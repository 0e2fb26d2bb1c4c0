/*
 * Handles a captcha image that is fetched again after the user taps the picture. It draws the
 * bitmap into the ImageView held by the listener that started the request, and an error keeps the
 * old image.
 */
package com.solnerio.adapter.comment;

import android.graphics.Bitmap;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class CaptchaRefreshCallback implements HttpCallBack {
    final CaptchaRefreshClickListener owner;

    CaptchaRefreshCallback(CaptchaRefreshClickListener captchaRefreshClickListener) {
        owner = captchaRefreshClickListener;
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        Bitmap bitmap = (Bitmap) responseBean.data;
        owner.image.setImageBitmap(bitmap);
    }

    @Override
    public void onError(ResponseBean responseBean) {

    }
}
