/*
 * Handles the confirm button of the claim dialog. It reads the phone, SMS code and captcha text,
 * and rejects an empty phone, or an empty code or captcha, with a short toast. Otherwise it shows
 * a loading dialog and submits the claim. The fields hold everything ClaimCallback and its retry
 * chain need later, including the dialog to dismiss on success and the confirm view that
 * RetryClaimResultCallback clicks again to resubmit.
 */
package com.solnerio.adapter.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.CustomDialog;
import com.solnerio.views.DialogHelper;
import com.solnerio.contentprovider.mlldescription.GoodsDetailService;

class ClaimClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final ClearEditText phoneInput;
    final ClearEditText codeInput;
    final ClearEditText captchaInput;
    final String bonusTypeId;
    final String shopId;
    final CustomDialog dialog;
    final CouponAdapter.ViewHolder holder;
    final SecurityCodeBean bean;
    final TextView confirmView;

    ClaimClickListener(CouponAdapter couponadapter, ClearEditText cleareditText, ClearEditText cleareditText1, ClearEditText cleareditText2, String s, String s1, CustomDialog customdialog, CouponAdapter.ViewHolder viewholder, SecurityCodeBean securitycodebean, TextView textview) {
        adapter = couponadapter;
        phoneInput = cleareditText;
        codeInput = cleareditText1;
        captchaInput = cleareditText2;
        bonusTypeId = s;
        shopId = s1;
        dialog = customdialog;
        holder = viewholder;
        bean = securitycodebean;
        confirmView = textview;
    }

    @Override
    public void onClick(View view) {
        String phone = phoneInput.getText().toString();
        // 验证码
        String code = codeInput.getText().toString();
        // The captcha text is only checked for emptiness; the claim request below sends the phone
        // and SMS code but not the captcha.
        String captcha = captchaInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showShortToast(adapter.context, "手机号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(captcha)) {
            ToastHelper.showShortToast(adapter.context, "验证码不能为空");
            return;
        }

        // This loading dialog is dismissed by ClaimCallback on both success and error.
        DialogHelper.showLoadingFromContext(adapter.context, "领取中", true);

        // A new service is created per click and handed to the callback, so a cookie retry
        // resubmits through the same instance.
        GoodsDetailService _CouponApi = new GoodsDetailService(adapter.context);

        //领取操作
        _CouponApi.getCouponList(phone, code, bonusTypeId, shopId, "get", new ClaimCallback(this, phone, _CouponApi, code));

    }
}
