/*
 * Lets the user tap the captcha picture in the claim dialog to request a new one through the
 * adapter's login API. The result goes to a CaptchaRefreshCallback bound to this listener.
 */
package com.solnerio.adapter.comment;

import android.view.View;
import android.widget.ImageView;

class CaptchaRefreshClickListener implements View.OnClickListener {
    final CouponAdapter outer;
    final ImageView image;

    CaptchaRefreshClickListener(CouponAdapter couponadapter, ImageView imageview) {
        outer = couponadapter;
        image = imageview;
    }

    @Override
    public void onClick(View view) {
        outer.captchaApi.fetchAccountInfo("TAG_GET_VERIFICATION_CODE", new CaptchaRefreshCallback(this));
    }
}
