/*
 * Connects a WebView's browser-side events to the AuthWebActivity that owns it. It keeps no state
 * of its own and writes everything into that activity's fields. Console messages are parsed by the
 * activity's shareParser to update the title, and page progress drives the activity's progress
 * bar. JavaScript confirms and geolocation requests become modal dialogs held in the activity's
 * single dialog slot. File-chooser requests, from both the current callback and the older
 * openFileChooser overloads, park their callback on the activity and then ask it to open a
 * chooser, so the activity must answer through whichever callback field was set.
 */
package com.solnerio.ui;

import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solnerio.utils.Logger2;
import com.solnerio.views.AlertDialogBuilder;

import java.util.HashMap;

class AuthWebChromeClient extends WebChromeClient {
    final AuthWebActivity authActivity;

    AuthWebChromeClient(AuthWebActivity webActivity) {
        this.authActivity = webActivity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Only a "title" entry in the parsed map is used, and it renames the title bar. Returning
        // true marks the console message as handled.
        HashMap<String, String> map = this.authActivity.shareParser.parseConsoleMessage(consoleMessage);
        if (map.containsKey("title")) {
            this.authActivity.commonTitle.setTitle(map.get("title"));
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String str, String str2, final JsResult jsResult) {
        Logger2.logVerbose("onJsConfirm", str2);
        // The activity tracks only one dialog at a time, so any open dialog is dismissed before it
        // is replaced.
        if (this.authActivity.dialog != null) {
            this.authActivity.dialog.dismiss();
        }
        // The button labelled 删除 confirms the JavaScript dialog and the one labelled 取消 cancels
        // it. Because cancel is disabled, the page's confirm() stays blocked until one of the two
        // buttons is pressed.
        this.authActivity.dialog = new AlertDialogBuilder(this.authActivity.activity).build().setMessageWithGravity(str2, 17).setNegativeButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jsResult.confirm();
            }
        }).setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jsResult.cancel();
            }
        }).setCancelable(false);
        this.authActivity.dialog.show();
        // Returning true tells WebView that the dialog is handled here, so its own prompt is not
        // shown.
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String str, final GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(str, callback);
        if (this.authActivity.dialog != null) {
            this.authActivity.dialog.dismiss();
        }
        this.authActivity.dialog = new AlertDialogBuilder(this.authActivity.activity).build().setMessageWithGravity(str + " 请求获取您的位置信息", 17).setNegativeButton("拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last argument is false for both answers, so the choice is not retained and
                // the origin is asked again on its next request.
                callback.invoke(str, false, false);
            }
        }).setPositiveButton("允许", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.invoke(str, true, false);
            }
        }).setCancelable(false);
        this.authActivity.dialog.show();
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        this.authActivity.shareParser.updateProgress(this.authActivity.progressBar, i);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // Returning true commits this client to invoking the callback later, once the activity
        // gets a chooser result.
        this.authActivity.filePathCallback = valueCallback;
        this.authActivity.openFileChooser();
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        // The legacy overloads all share one field, so each call replaces any earlier legacy
        // callback.
        this.authActivity.filePathCallbackLegacy = valueCallback;
        this.authActivity.openFileChooser();
    }

    public void openFileChooser(ValueCallback valueCallback, String str) {
        this.authActivity.filePathCallbackLegacy = valueCallback;
        this.authActivity.openFileChooser();
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String str, String str2) {
        this.authActivity.filePathCallbackLegacy = valueCallback;
        this.authActivity.openFileChooser();
    }
}
