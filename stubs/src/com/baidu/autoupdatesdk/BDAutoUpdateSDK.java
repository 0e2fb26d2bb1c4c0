// Stand-in for the Baidu auto-update SDK's BDAutoUpdateSDK. The check finds no newer version and
// reports completion on the caller's looper.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAutoUpdateSDK {
    public static void uiUpdateAction(Context context, final UICheckUpdateCallback callback) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(callback::onCheckComplete);
    }
}
