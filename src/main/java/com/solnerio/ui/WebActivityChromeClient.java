/*
 * Routes a WebView's page events into WebActivity. The activity's data helper parses each console
 * message into a map, which either sets the title bar or stores a goods id and requests that
 * item's info. JavaScript confirms and geolocation prompts become the activity's own dialogs,
 * which cannot be cancelled, and progress updates go to its progress bar. Both dialogs share the
 * actionSheet field, so a new one first dismisses any that is still showing.
 */
package com.solnerio.ui;

import android.view.Gravity;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solnerio.utils.Logger2;
import com.solnerio.views.AlertDialogBuilder;

import java.util.HashMap;

class WebActivityChromeClient extends WebChromeClient {
    final WebActivity activity;

    WebActivityChromeClient(WebActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        HashMap<String, String> map = this.activity.dataHelper.parseConsoleMessage(consoleMessage);
        // A map holding both keys only sets the title, and one with neither key changes nothing.
        if (map.containsKey("title")) {
            activity.title.setTitle(map.get("title"));
        } else if (map.containsKey("goodsId")) {
            activity.goodsId = map.get("goodsId");
            activity.descriptionApi.getGoodsInfo(activity.goodsId, "goodsDetail", activity);
        }
        // Returning true tells WebView the message was handled here.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, final String message,
                               final JsResult result) {
        Logger2.logVerbose("onJsConfirm", message);
        if (this.activity.actionSheet != null) this.activity.actionSheet.dismiss();
        // The negative button confirms and the positive one cancels; because cancelling is
        // disabled, the page's confirm waits until a button is pressed.
        this.activity.actionSheet = new AlertDialogBuilder(this.activity)
                .build()
                .setMessageWithGravity(message, Gravity.CENTER)
                .setNegativeButton("删除", v -> result.confirm())
                .setPositiveButton("取消", v -> result.cancel())
                .setCancelable(false);
        this.activity.actionSheet.show();

        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        if (this.activity.actionSheet != null) this.activity.actionSheet.dismiss();
        // Both choices pass retain as false, so the permission is not remembered and the origin is
        // asked again next time.
        this.activity.actionSheet = new AlertDialogBuilder(this.activity)
                .build()
                .setMessageWithGravity(origin + " 请求获取您的位置信息", Gravity.CENTER)
                .setNegativeButton("允许", v -> callback.invoke(origin, true, false))
                .setPositiveButton("拒绝", v -> callback.invoke(origin, false, false))
                .setCancelable(false);
        this.activity.actionSheet.show();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.activity.dataHelper.updateProgress(activity.progressBar,newProgress);
    }
}
