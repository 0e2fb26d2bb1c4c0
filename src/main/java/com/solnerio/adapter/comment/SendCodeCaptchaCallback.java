/*
 * Draws the new captcha bitmap, fetched after a rejected code request, into the dialog's captcha
 * image, reached through SendCodeCallback and its GetCodeClickListener. An error keeps the old
 * image.
 */
package com.solnerio.adapter.comment;

import android.graphics.Bitmap;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class SendCodeCaptchaCallback implements HttpCallBack {
    final SendCodeCallback owner;

    SendCodeCaptchaCallback(SendCodeCallback sendcodecallback) {
        owner = sendcodecallback;
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        Bitmap bitmap = (Bitmap) responseBean.data;
        owner.owner.captchaImage.setImageBitmap(bitmap);
    }

    @Override
    public void onError(ResponseBean responseBean) {
    }
}
