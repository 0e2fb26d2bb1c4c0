/*
 * Logs Umeng push registration at debug level under the tag "======]": the device token on
 * success, and only the error string on failure.
 */
package com.solnerio.ui;

import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;

class UmengRegisterLogCallback implements IUmengRegisterCallback {

    final UILApplication application;

    UmengRegisterLogCallback(UILApplication app) {
        application = app;
    }

    @Override
    public void onSuccess(String deviceToken) {
        Log.d("======]", deviceToken);
    }

    @Override
    public void onFailure(String error, String detail) {
        Log.d("======]", error);
    }
}
