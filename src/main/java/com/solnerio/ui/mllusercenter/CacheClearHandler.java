/*
 * Shows the cache size carried by each message in the about screen. A message with what 1 also
 * marks a finished clear: with a network connection it rebuilds the site cookies and shows a
 * completion toast. Every message ends by dismissing the loading dialog.
 */
package com.solnerio.ui.mllusercenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.utils.FileUtils;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.DialogHelper;

class CacheClearHandler extends Handler {
    final AboutMllInMe activity;

    CacheClearHandler(AboutMllInMe aboutMllInMe) {
        this.activity = aboutMllInMe;
    }

    @Override
    public void handleMessage(Message msg) {
        // obj must be a non-null Long; any other object or null makes the cast or unboxing throw
        // before anything is shown.
        long size = (long) msg.obj;
        activity.cacheSizeText.setText(FileUtils.formatFileSize(size));
        if (msg.what == 1) {
            if (NetWorkUtils.isConnected(activity)) {
                CookieManager cookieManager = CookieManager.getInstance();

                // 清除全部 cookie 后,把站点原有的 cookie 重新写回
                String oldCookie = cookieManager.getCookie("http://m.homestore.example/");
                cookieManager.removeAllCookie();
                if (!TextUtils.isEmpty(oldCookie)) {
                    // Pieces keep the space after each separator, e.g. "a=1; b=2" becomes "a=1"
                    // and " b=2".
                    String[] arrayCookie = oldCookie.split(";");
                    for (String s : arrayCookie) {
                        cookieManager.setCookie("http://m.homestore.example/", s + "; Domain=.homestore.example; Path=/");
                    }
                }
            }
            ToastHelper.showShortToast(activity, "清理完成!");
        }
        // Runs for every what value, not just 1, so any size update closes the loading dialog.
        DialogHelper.dismissLoading();
    }
}
