// Stand-in for the 360 update SDK's UpdateHelper. Version and install checks ask the package
// manager; the 360 app store is not here, so starting it does nothing.
package com.qihoo.appstore.updatelib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;

public class UpdateHelper {
    public static void startAppStore(Context context, AppInfo appInfo, String packageName, boolean autoDownload) {
    }

    public static boolean isUpToDate(Context context, AppInfo appInfo) {
        return !isNewerVersion(context, appInfo.packageName, appInfo.versionCode);
    }

    /** Whether versionCode is newer than the installed package's (or the package is not installed). */
    public static boolean isNewerVersion(Context context, String packageName, int versionCode) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return versionCode > info.versionCode;
        } catch (Exception e) {
            return true;
        }
    }

    public static String buildCheckUpdateParams(Context context, String packageName) {
        return packageName;
    }

    public static String getTempFilePath(Context context, String url) {
        return new File(context.getCacheDir(), Integer.toHexString(url.hashCode()) + ".tmp").getPath();
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
