package com.solnerio.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.solnerio.sdk.utils.ToolUtil;

/**
 * What the goods requests tell the server about this device and build.
 */
public class DeviceInfoUtils {

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceIdOrSerial(context);
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * The app's version name, or "" when the package is not found.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The distribution channel named by the manifest's UMENG_CHANNEL meta-data, or null.
     */
    public static String getChannel(Context context) {
        return ToolUtil.getMetaData(context, "UMENG_CHANNEL");
    }
}
