/*
 * Share-result listener used when the caller supplied a ShareCompleteListener. It shows a short
 * toast built from the platform name on success or error, but notifies the listener only on
 * success; cancellation does nothing.
 */
package com.solnerio.share;

import android.app.Activity;

import com.solnerio.utils.ToastHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareActionCallback implements UMShareListener {
    final ShareHelper helper;
    final Activity activity;
    final ShareHelper.ShareCompleteListener listener;

    ShareActionCallback(ShareHelper helper, Activity mContext, ShareHelper.ShareCompleteListener listener) {
        this.helper = helper;
        this.activity = mContext;
        this.listener = listener;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastHelper.showShortToast(activity, helper.getPlatformName(platform) + "");

        // Guarded here even though ShareHelper only creates this class from the branch where the
        // listener is non-null.
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastHelper.showShortToast(activity, helper.getPlatformName(platform) + "");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
