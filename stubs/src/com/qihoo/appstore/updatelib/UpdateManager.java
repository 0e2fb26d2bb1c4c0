// Stand-in for the 360 update SDK's UpdateManager (debug switch; whether the 360 app store is
// installed).
package com.qihoo.appstore.updatelib;

import android.content.Context;

public class UpdateManager {
    public static boolean isDebug() {
        return false;
    }

    public static boolean isAppStoreInstalled(Context context) {
        return UpdateHelper.isInstalled(context, "com.qihoo.appstore");
    }
}
