/*
 * Builds device identifiers from three sources: the IMEI, read only when READ_PHONE_STATE is
 * granted; Build.SERIAL, used only when it is non-empty and not "unknown"; and
 * Settings.Secure.ANDROID_ID as the last resort. The three id methods differ in source priority,
 * prefix and caching. It also looks up display metrics, with a fallback when no context is given.
 */
package com.solnerio.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class DeviceUtils {

    /**
     * Filled on the first getCachedDeviceId call and returned unchanged for the rest of the
     * process, even if the permission changes later.
     */
    private static String cachedDeviceId;

    @SuppressLint("HardwareIds")
    public static String getCachedDeviceId(Context context) {
        if (cachedDeviceId != null) {
            return cachedDeviceId;
        }
        String imeiId = null;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            assert telephonyManager != null;
            imeiId = telephonyManager.getDeviceId();
        }
        @SuppressLint("HardwareIds") String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String serial = Build.SERIAL;
        if (!TextUtils.isEmpty(serial) && !"unknown".equals(serial)) {
            cachedDeviceId = "al_" + serial;
        } else if (!TextUtils.isEmpty(imeiId)) {
            cachedDeviceId = "al_" + imeiId;
        } else {
            cachedDeviceId = "al_" + androidId;
        }
        return cachedDeviceId;
    }

    /**
     * Uses the same sources as getCachedDeviceId, but with the IMEI first, no prefix and no
     * caching, so it is recomputed on every call and returns null when it falls through to a null
     * ANDROID_ID.
     */
    public static String getDeviceIdOrSerial(Context context) {
        String imeiId = null;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imeiId = telephonyManager.getDeviceId();
        }
        @SuppressLint("HardwareIds") String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String serial = Build.SERIAL;
        String identifyID;
        if (!TextUtils.isEmpty(imeiId)) {
            identifyID = imeiId;
        } else if (!TextUtils.isEmpty(serial) && !"unknown".equals(serial)) {
            identifyID = serial;
        } else {
            identifyID = androidId;
        }
        return identifyID;
    }

    /**
     * Uses the context's resources, or the system resources when the context is null.
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        DisplayMetrics displayMetrics;
        if (context == null) {
            displayMetrics = Resources.getSystem().getDisplayMetrics();
        } else {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }

    /**
     * Tries the IMEI first, then the serial, then ANDROID_ID, with a prefix naming the source; for
     * example no IMEI and serial "ABC" give "and_serial_ABC".
     */
    public static String getDeviceKey(Context context) {

        String imeiId = null;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imeiId = telephonyManager.getDeviceId();
        }
        @SuppressLint("HardwareIds") String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String serial = android.os.Build.SERIAL;

        if (!TextUtils.isEmpty(imeiId)) {
            return "and_imei_" + imeiId;
        } else if (!TextUtils.isEmpty(serial) && !"unknown".equals(serial)) {
            return "and_serial_" + serial;
        } else {
            return "and_androidid_" + androidId;
        }
    }

}
