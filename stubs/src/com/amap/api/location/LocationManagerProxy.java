// Stand-in for the old AMap location SDK's LocationManagerProxy: each request reports one fix
// (see StandInFix) to its listener on the caller's looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;

public class LocationManagerProxy {
    private final Handler handler = StandInFix.handler();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationData(String provider, long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        requestLocationUpdates(provider, minTime, minDistance, listener);
    }

    /**
     * minTime and minDistance are ignored in this stub, which posts a single fix; the SDK keeps
     * reporting fixes at that interval until removeUpdates.
     */
    public void requestLocationUpdates(final String provider, long minTime, float minDistance,
                                       final AMapLocationListener listener) {
        handler.postAtTime(() -> listener.onLocationChanged(StandInFix.next(provider)), listener,
                android.os.SystemClock.uptimeMillis());
    }

    public void removeUpdates(AMapLocationListener listener) {
        handler.removeCallbacksAndMessages(listener);
    }

    public void setGpsEnable(boolean enable) {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /** The old SDK's misspelt destroy. */
    public void destory() {
        destroy();
    }
}
