// Stand-in for the AMap navigation SDK's AMapNavi. There is no route service here: a drive route
// request reports onCalculateRouteFailure to the listener on the caller's looper.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

public class AMapNavi {
    public static final int DrivingDefault = 0;
    public static final int GPSNaviMode = 1;
    public static final int EmulatorNaviMode = 2;
    /** The failure code the stand-in reports: no route service. */
    public static final int NO_ROUTE_SERVICE = 2;

    private static AMapNavi instance;
    private AMapNaviListener listener;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    public void setAMapNaviListener(AMapNaviListener listener) {
        this.listener = listener;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
                                       List<NaviLatLng> wayPoints, int strategy) {
        final AMapNaviListener target = listener;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> {
            if (target != null) target.onCalculateRouteFailure(NO_ROUTE_SERVICE);
        });
        return false;
    }

    /** Navigates the calculated route; no route is ever calculated here, so nothing starts. */
    public boolean startNavi(int mode) {
        return false;
    }

    public void stopNavi() {
    }
}
