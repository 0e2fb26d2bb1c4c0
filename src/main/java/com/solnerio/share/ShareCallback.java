/*
 * Share-result listener for shares without a completion listener: success and error each show a
 * short toast built from the platform name, and cancellation is ignored.
 */
package com.solnerio.share;

import android.app.Activity;

import com.solnerio.utils.ToastHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareCallback implements UMShareListener {
    final ShareHelper helper;
    final Activity activity;

    /**
     * The helper is kept only to look up platform names for the toasts.
     */
    ShareCallback(ShareHelper helper, Activity mContext) {
        this.helper = helper;
        this.activity = mContext;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastHelper.showShortToast(activity, helper.getPlatformName(platform) + "");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastHelper.showShortToast(activity, helper.getPlatformName(platform) + "");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
