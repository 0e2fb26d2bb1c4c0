/*
 * Receives the answer to the captcha-image request made when the claim dialog opens, and draws the
 * returned bitmap into that dialog's image view. An error leaves the image unchanged.
 */
package com.solnerio.adapter.comment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class CaptchaImageCallback implements HttpCallBack {
    final CouponAdapter outer;
    final ImageView image;

    CaptchaImageCallback(CouponAdapter couponadapter, ImageView imageview) {
        outer = couponadapter;
        image = imageview;
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // The response data must be a Bitmap, because this cast throws ClassCastException for any
        // other type.
        Bitmap bitmap = (Bitmap) responseBean.data;
        image.setImageBitmap(bitmap);
    }

    @Override
    public void onError(ResponseBean responseBean) {
    }
}
