/*
 * Handles the server's answer to a typed four-character verification code, reaching the dialog
 * views through the watcher's PhoneVerifyCallback owner. Error 0 dismisses the dialog and calls
 * showSendDialog. Other codes show a message and load a new code image, and a null data map toasts
 * a send-failure string.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.View;

import com.solnerio.R;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.DialogHelper;

import java.util.Map;

class VerifyCodeResultCallback implements HttpCallBack {
  final VerifyCodeWatcher watcher;

  VerifyCodeResultCallback(VerifyCodeWatcher watcher) {
    this.watcher = watcher;
  }

  @Override
  public void onSuccess(ResponseBean responseBean) {
    DialogHelper.dismissLoading();
    Map map = (Map) responseBean.data;
    if(map != null) {
      if(((Integer) map.get("error")).intValue() == 0) {
        // Unlike the error-0 branch of PhoneVerifyCallback, this branch hides the phone tip and
        // shows the close icon.
        this.watcher.owner.phoneTip.setVisibility(View.GONE);
        this.watcher.owner.fragment.codeImage.setVisibility(View.GONE);
        this.watcher.owner.closeIcon.setVisibility(View.VISIBLE);
        this.watcher.owner.dialog.dismiss();
        this.watcher.owner.fragment.showSendDialog();
      } else {
        String msg = String.valueOf(map.get("msg"));
        // Messages mentioning the verification code are shown inline in the dialog; all others go
        // to a toast.
        if(msg.contains("验证码")) {
          this.watcher.owner.errorText.setText("验证码输入错误");
          this.watcher.owner.errorLayout.setVisibility(View.VISIBLE);
        } else {
          ToastHelper.showShortToast(this.watcher.owner.fragment.getActivity(), String.valueOf(map.get("msg")));
        }

        this.watcher.owner.fragment.fetchVerifyCode();
      }
    } else {
      ToastHelper.showShortToast(this.watcher.owner.fragment.getActivity(),
                                      this.watcher.owner.fragment.getString(R.string.xq_send_fail));
    }

  }

  @Override
  public void onError(ResponseBean responseBean) {
    DialogHelper.dismissLoading();
    // A failed request does not fetch a new code image. Errors that do not mention the code also
    // hide any inline error left from an earlier attempt.
    if(responseBean.errorMsg.contains("验证码")) {
      this.watcher.owner.errorText.setText("验证码输入错误");
      this.watcher.owner.errorLayout.setVisibility(View.VISIBLE);
    } else {
      ToastHelper.showShortToast(this.watcher.owner.fragment.getActivity(), responseBean.errorMsg);
      this.watcher.owner.errorLayout.setVisibility(View.GONE);
    }

  }
}
