/*
 * Handles the server's answer after a phone number is submitted from a dialog: it records the
 * phone in preferences and branches on the integer error field of the response map. Code 0 closes
 * the dialog and moves on to showSendDialog. Code 2 turns the dialog into four-character code
 * entry, where VerifyCodeWatcher and ResendCodeClickListener take over through this object's
 * fields. Any other code toasts the server message.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.app.Dialog;
import android.text.InputFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.utils.PreferenceUtils2;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.DialogHelper;

import java.util.Map;

class PhoneVerifyCallback implements HttpCallBack {
  final GoodsFragment fragment;

  final String phone;

  final TextView phoneTip;

  final ImageView closeIcon;

  final Dialog dialog;

  final EditText codeInput;

  final TextView errorText;

  final LinearLayout errorLayout;

  PhoneVerifyCallback(GoodsFragment fragment, String phone, TextView phoneTip, ImageView closeIcon, Dialog dialog, EditText et, TextView errorText, LinearLayout errorLayout) {
    this.fragment = fragment;
    this.phone = phone;
    this.phoneTip = phoneTip;
    this.closeIcon = closeIcon;
    this.dialog = dialog;
    this.codeInput = et;
    this.errorText = errorText;
    this.errorLayout = errorLayout;
  }

  @Override
  public void onSuccess(ResponseBean responseBean) {
    DialogHelper.dismissLoading();
    // The phone is saved before the error code is checked, so it is stored whatever the outcome.
    PreferenceUtils2.putGoodsString("getThirdBonusPhone", this.phone, fragment.getActivity());
    Map map = (Map)responseBean.data;
    Integer i = (Integer)map.get("error");
    if(i.intValue() == 0) {
      this.phoneTip.setVisibility(View.VISIBLE);
      fragment.codeImage.setVisibility(View.GONE);
      this.closeIcon.setVisibility(View.GONE);
      this.dialog.dismiss();
      fragment.showSendDialog();
    } else if(i.intValue() == 2) {
      this.codeInput.setText("");
      this.codeInput.setHint("请输入验证码");
      // The 4-character limit matches VerifyCodeWatcher, which sends the code once exactly 4
      // characters are typed.
      this.codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
      fragment.codeImage.setVisibility(View.VISIBLE);
      int dw = ToolUtil.getDisplayWidth(fragment.getActivity());
      // Division binds first, so fromX reduces to px(270)/2 - px(17) whatever the screen width. If
      // dip2px scales by 2, that is 270 - 34 = 236, and toX = 236 - 236 = 0.
      int fromX = dw - (dw - ToolUtil.dip2px(fragment.getActivity(), 270.0F) / 2
          + ToolUtil.dip2px(fragment.getActivity(), 17.0F));
      int toX = dw - (dw - ToolUtil.dip2px(fragment.getActivity(), 270.0F) / 2
          + ToolUtil.dip2px(fragment.getActivity(), 17.0F)) - ToolUtil.dip2px(fragment.getActivity(), 118.0F);
      Animation anim = new TranslateAnimation(fromX, toX, 0.0F, 0.0F);
      anim.setFillAfter(true);
      anim.setDuration(500L);
      fragment.codeImage.startAnimation(anim);
      this.phoneTip.setVisibility(View.GONE);
      // Loads a first code image; tapping the image later fetches another.
      fragment.fetchVerifyCode();
      this.codeInput.addTextChangedListener(new VerifyCodeWatcher(this));
      fragment.codeImage.setOnClickListener(new ResendCodeClickListener(this));
    } else {
      ToastHelper.showShortToast(fragment.getActivity(), String.valueOf(map.get("msg")));
    }

  }

  @Override
  public void onError(ResponseBean responseBean) {
    DialogHelper.dismissLoading();
    ToastHelper.showDialogToast(fragment.getActivity(), null, responseBean.errorMsg);
  }
}
