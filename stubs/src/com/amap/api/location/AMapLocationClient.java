// Stand-in for the AMap location SDK's AMapLocationClient (new API): each startLocation reports
// one fix (see StandInFix) to the listener on the caller's looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;

public class AMapLocationClient {
    private final Handler handler = StandInFix.handler();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        // One fix per call, unlike AMap's client, which keeps reporting at the option's interval
        // unless once-location is set.
        handler.post(() -> {
            if (listener != null) listener.onLocationChanged(StandInFix.next("lbs"));
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
