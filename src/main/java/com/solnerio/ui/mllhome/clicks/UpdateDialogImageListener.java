/*
 * Glide listener for the update-prompt image: on failure it dismisses any dialog that is showing,
 * and when the image is ready it builds and shows a fixed-size update dialog. The value of
 * updateInfo.url picks the behaviour: "3" makes the dialog impossible to cancel and hides its
 * cancel button, and on confirm opens the download dialog; "1" starts a download thread on
 * confirm. Both buttons dismiss the dialog and log the whole seconds since it appeared; cancel
 * also stores the prompt time in preferences.
 */
package com.solnerio.ui.mllhome.clicks;

import android.view.View;

import com.solnerio.R;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.utils.PreferenceUtils2;
import com.solnerio.views.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;

class UpdateDialogImageListener implements com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final FirstPageFragment fragment;
    final View view;

    UpdateDialogImageListener(FirstPageFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
        //加载失败时取消弹窗
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        // Returning false lets Glide go on with its normal handling of the failure.
        return false;
    }

    @Override
    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // The size is 304 by 295 dp, turned into pixels for the device's screen density.
        fragment.dialog = new CustomDialog(fragment.mContext, view,
                ToolUtil.dip2px(fragment.mContext, 304),
                ToolUtil.dip2px(fragment.mContext, 295), R.style.dialog);
        // 属性设置
        fragment.dialog.show();
        // A touch outside never closes it; whether it can be cancelled depends on the url value
        // below.
        fragment.dialog.setCanceledOnTouchOutside(false);
        if ("3".equals(fragment.updateInfo.url)) {//不能关闭
            fragment.dialog.setCancelable(false);
        } else {
            fragment.dialog.setCancelable(true);
        }
        // clickTime is the moment the dialog was shown, and both click handlers subtract it to
        // time how long the prompt stayed open.
        final long clickTime = System.currentTimeMillis();
        view.findViewById(R.id.tv_sure).setOnClickListener(IdClickListener.of(this, clickTime));
        if (!"3".equals(fragment.updateInfo.url)) {
            view.findViewById(R.id.cancle).setVisibility(View.VISIBLE);
            view.findViewById(R.id.cancle).setOnClickListener(SecondIdClickListener.of(this, clickTime));
        } else {
            view.findViewById(R.id.cancle).setVisibility(View.GONE);
        }
        return false;
    }

    final void onUpdateClick(long clickTime, View v) {
        fragment.dialog.dismiss();
        // "1" starts the download thread, "3" opens the download dialog, and any other value only
        // dismisses and logs.
        if ("1".equals(fragment.updateInfo.url)) {
            fragment.new DownloadManagerThread().start();
        } else if ("3".equals(fragment.updateInfo.url)) {

            fragment.showDownloadDialog();
        }
        // The long difference is cast to int and then divided by whole numbers, so a click 2500 ms
        // after showing logs 2 seconds.
        int time = (int) (System.currentTimeMillis() - clickTime) / 1000;
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("name", "点击立即升级");
        MobclickAgent.onEventValue(fragment.mContext, "Update_ShowUpdateInfo", map1, time);
    }

    final void onCancelClick(long clickTime, View v1) {
        fragment.dialog.dismiss();
        long l = System.currentTimeMillis();
        // 记录显示提示的时间
        PreferenceUtils2.putString("LastTipsTime", "" + new Date(fragment.currentDate).getTime(), fragment.mContext);
        PreferenceUtils2.putBoolean("hasTipsUpdata", true, fragment.mContext);
        HashMap<String, String> map1 = new HashMap<>();
        int time = (int) (l - clickTime) / 1000;
        map1.put("name", "点击关闭");
        MobclickAgent.onEventValue(fragment.mContext, "Update_ShowUpdateInfo", map1, time);
    }
}
