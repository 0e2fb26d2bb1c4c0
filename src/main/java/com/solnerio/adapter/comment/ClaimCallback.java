/*
 * Reads the server's answer to a coupon claim sent from the claim dialog. The "error" field of the
 * response map picks the branch: 0 is a plain success, and 3 is a success that also offers to bind
 * the phone to the logged-in account. A "cookie is null" error message triggers one cookie fetch
 * followed by a retry through RetryClaimCallback. Any other answer shows the server's msg. The
 * phone, code and service kept here are reused by that retry, and the adapter's cookieRetryAllowed
 * flag gates it.
 */
package com.solnerio.adapter.comment;

import android.text.TextUtils;

import com.solnerio.cache.LocalDataStore;
import com.solnerio.contentprovider.CityCookieManager;
import com.solnerio.contentprovider.mlldescription.GoodsDetailService;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.PreferenceUtils2;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.DialogHelper;

import java.util.Map;

class ClaimCallback implements HttpCallBack {
    final ClaimClickListener owner;
    final String phone;
    final GoodsDetailService service;
    final String code;

    ClaimCallback(ClaimClickListener claimclicklistener, String s, GoodsDetailService goodsdetailservice, String s1) {
        owner = claimclicklistener;
        phone = s;
        service = goodsdetailservice;
        code = s1;
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        DialogHelper.dismissLoading();
        Map map = (Map) responseBean.data;

        // If the "error" key is missing, status is null and the intValue call below throws.
        Integer status = (Integer) map.get("error");
        //领取成功
        if (status.intValue() == 0) {
            owner.dialog.dismiss();
            // With a saved user the coupon belongs to the logged-in account, so the list is simply
            // reloaded. Otherwise the phone is stored under the key the adapter reads back, and
            // the success dialog lets the user choose an account.
            if (LocalDataStore.getInstance().getSavedUser() != null) {
                ToastHelper.showDialogToast(owner.adapter.context, null, "领取成功\n 请到“我的钱包”中查看");
                owner.adapter.loadCoupons();
            } else {//如果用户未注册过--------未登录操作
                PreferenceUtils2.putGoodsString("getThirdBonusPhone", phone, owner.adapter.context);
                owner.adapter.showClaimSuccessDialog(phone, owner.bonusTypeId, owner.shopId, owner.holder);
            }
        } else if (status.intValue() == 3) {//领取成功，绑定该手机号
            owner.dialog.dismiss();
            //领取成功
            ToastHelper.showDialogToast(owner.adapter.context, null, "领取成功\n 请到“我的钱包”中查看");
            owner.adapter.loadCoupons();
            String str = "是否将手机号" + phone + "绑定到当前登录账号？";
            //调用绑定对话框
            owner.adapter.showBindDialog(owner.bean.userName, str, phone);
        } else if (!TextUtils.isEmpty(responseBean.errorMsg) && responseBean.errorMsg.contains("cookie is null")) {
            // 重新设置cookie标志，1次
            if (!owner.adapter.cookieRetryAllowed) {
                // 不执行
                ToastHelper.showDialogToast(owner.adapter.context, null, "领取失败");
            } else {
                // The flag is cleared before the cookie request. A second "cookie is null" answer,
                // including one for the resubmitted claim, then ends in the failure toast instead
                // of another retry.
                owner.adapter.cookieRetryAllowed = false;
                // 获取cookie后重新领取
                DialogHelper.showLoadingFromContext(owner.adapter.context, "领取中", false);
                new CityCookieManager().ensureRegionCookie(owner.adapter.context,
                        "get_cookie", new RetryClaimCallback(this));
            }
        } else {
            // String.valueOf turns a missing msg into the text "null" rather than throwing.
            ToastHelper.showDialogToast(owner.adapter.context, null, String.valueOf(map.get("msg")));
        }
    }

    @Override
    public void onError(ResponseBean responseBean) {
        // The loading dialog is dismissed first, and then the raw error message is shown.
        DialogHelper.dismissLoading();
        if (responseBean.errorMsg.contains("cookie is null")) ;
        ToastHelper.showDialogToast(owner.adapter.context, null, responseBean.errorMsg);
    }
}
