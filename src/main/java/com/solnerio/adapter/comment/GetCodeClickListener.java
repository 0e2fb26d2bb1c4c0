/*
 * Sends the SMS code request from the claim dialog. The phone is checked before the captcha, so
 * only the first empty field is reported. When both are filled, a loading dialog is shown and the
 * request goes to the coupon service with the captcha text. SendCodeCallback handles the answer,
 * using the get-code view for the countdown and the captcha image for a reload.
 */
package com.solnerio.adapter.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.utils.ToastHelper;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.DialogHelper;

class GetCodeClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final ClearEditText phoneInput;
    final ClearEditText captchaInput;
    final TextView getCodeView;
    final ImageView captchaImage;

    GetCodeClickListener(CouponAdapter couponadapter, ClearEditText cleareditText, ClearEditText cleareditText1, TextView textview, ImageView imageview) {
        adapter = couponadapter;
        phoneInput = cleareditText;
        captchaInput = cleareditText1;
        getCodeView = textview;
        captchaImage = imageview;
    }

    @Override
    public void onClick(View view) {
        // userName holds the typed phone number and is sent as the account name.
        String userName = phoneInput.getText().toString();
        String captcha = captchaInput.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastHelper.showShortToast(adapter.context, "手机号码不能为空");
        } else if (TextUtils.isEmpty(captcha)) {
            ToastHelper.showShortToast(adapter.context, "请输入图形验证码");
        } else {
            DialogHelper.showLoadingFromContext(adapter.context, "发送中", true);
            adapter.couponApi.getBrandInfo("flag", userName, captcha, new SendCodeCallback(this));
        }
    }
}
