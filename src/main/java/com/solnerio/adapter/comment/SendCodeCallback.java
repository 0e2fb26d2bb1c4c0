/*
 * Handles the answer to the SMS code request. An error value of 0 starts a countdown on the
 * get-code view. Any other value shows the server's msg and loads a new captcha image. A null map
 * gives a generic failure toast.
 */
package com.solnerio.adapter.comment;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.CountdownTextTimer;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.DialogHelper;

import java.util.Map;

class SendCodeCallback implements HttpCallBack {
    final GetCodeClickListener owner;

    SendCodeCallback(GetCodeClickListener getcodeclicklistener) {
        owner = getcodeclicklistener;
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        DialogHelper.dismissLoading();
        Map map = (Map) responseBean.data;
        if (map != null) {
            // A missing "error" key yields null here, and intValue then throws.
            if (((Integer) map.get("error")).intValue() == 0) {
                ToastHelper.showDialogToast(owner.adapter.context, null, "发送验证码成功");
                // 120000 ms in total with 1000 ms ticks gives a 120-second countdown updated once
                // per second. The timer is stored on the adapter, so it outlives this callback.
                owner.adapter.countDownTimer = new CountdownTextTimer(120000L, 1000L, owner.getCodeView);
                owner.adapter.countDownTimer.start();
            } else {
                ToastHelper.showShortToast(owner.adapter.context, String.valueOf(map.get("msg")));
                // 然后需要获取并显示图形验证码
                owner.adapter.captchaApi.fetchAccountInfo("TAG_GET_VERIFICATION_CODE", new SendCodeCaptchaCallback(this));
            }
        } else {
            ToastHelper.showShortToast(owner.adapter.context, "发送验证码失败");
        }
    }

    @Override
    public void onError(ResponseBean responseBean) {
        DialogHelper.dismissLoading();
        ToastHelper.showShortToast(owner.adapter.context, responseBean.errorMsg);
    }
}
