// Stand-in part of the AMap location SDK: the fix that both location APIs report. There is no
// device here, so the fix comes from a test (set) or from the system property "amap.location"
// ("latitude,longitude[,city[,cityCode]]"); without either, a request reports no fix.
package com.amap.api.location;

import android.os.Handler;
import android.os.Looper;

public final class StandInFix {
    /** The error code of a request that had no fix. */
    public static final int NO_FIX = 12;

    private static AMapLocation testFix;

    private StandInFix() {
    }

    /** Sets the fix that location requests report; null goes back to the system property. */
    public static void set(AMapLocation fix) {
        testFix = fix;
    }

    static AMapLocation next(String provider) {
        AMapLocation location = new AMapLocation(provider);
        AMapLocation given = testFix;
        if (given != null) {
            location.set(given);
            location.setCity(given.getCity());
            location.setCityCode(given.getCityCode());
            location.setErrorCode(given.getErrorCode());
            return location;
        }
        String setting = System.getProperty("amap.location");
        String[] parts = setting == null ? new String[0] : setting.split(",");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setTime(System.currentTimeMillis());
            if (parts.length > 2) location.setCity(parts[2].trim());
            if (parts.length > 3) location.setCityCode(parts[3].trim());
        } catch (RuntimeException noFix) {
            location.setErrorCode(NO_FIX);
        }
        return location;
    }

    static Handler handler() {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        return new Handler(looper);
    }
}
