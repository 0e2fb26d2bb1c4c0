/*
 * Handles the server reply that UrlRouter requests after a login code is scanned. Success opens
 * ScanActivity with the scanned string, and an error either opens ScanOutActivity or shows
 * bean.errorMsg in the router's dialog.
 */
package com.solnerio.utils;

import android.content.Intent;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.mllhome.ScanActivity;
import com.solnerio.ui.mllhome.ScanOutActivity;

class ScanResultCallback implements HttpCallBack {
    final UrlRouter router;
    final String content;

    ScanResultCallback(final UrlRouter router, final String content) {
        this.router = router;
        this.content = content;
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // The router's Activity is used as the Context, and the original scanned text is passed on
        // under the "content" extra.
        Intent intent = new Intent(router.activity, ScanActivity.class);
        intent.putExtra("content", content);
        router.activity.startActivity(intent);
    }

    @Override
    public void onError(ResponseBean bean) {
        if (bean.errorMsg.contains(""))
        {
            Intent intent = new Intent(router.activity, ScanOutActivity.class);
            router.activity.startActivity(intent);
        } else
            router.showMessage(bean.errorMsg);
    }
}
