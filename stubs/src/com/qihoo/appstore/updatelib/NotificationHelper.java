// Stand-in for the 360 update SDK's NotificationHelper (update notifications; none is shown, as
// no update is ever found).
package com.qihoo.appstore.updatelib;

import android.content.Context;

import java.io.File;

public class NotificationHelper {
    public static void showUpdateNotification(Context context, AppInfo appInfo) {
    }

    public static void showProgressNotification(Context context, String title, int progress, int max) {
    }

    public static void showDownloadResultNotification(Context context, DownloadInfo downloadInfo, File file) {
    }
}
