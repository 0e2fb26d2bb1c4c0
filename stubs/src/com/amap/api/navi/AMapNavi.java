// Stand-in for the AMap navigation SDK's AMapNavi. There is no route service here: a drive route
// request between a start and an end point reports onCalculateRouteSuccess (the straight line between
// them) to the listener on the caller's looper, one without them onCalculateRouteFailure.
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
    /** The failure code the stand-in reports: no start or no end point. */
    public static final int NO_ROUTE_SERVICE = 2;

    private static AMapNavi instance;
    private AMapNaviListener listener;
    private boolean routed;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    public void setAMapNaviListener(AMapNaviListener listener) {
        this.listener = listener;
    }

    /**
     * Way points and strategy are ignored in this stub; the SDK plans the route through the way
     * points under the chosen strategy.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
                                       List<NaviLatLng> wayPoints, int strategy) {
        final AMapNaviListener target = listener;
        routed = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> {
            if (target == null) return;
            if (routed) target.onCalculateRouteSuccess();
            else target.onCalculateRouteFailure(NO_ROUTE_SERVICE);
        });
        return routed;
    }

    /** Navigates the calculated route (nothing is spoken or moved here); false with no route. */
    public boolean startNavi(int mode) {
        return routed;
    }

    public void stopNavi() {
    }
}
