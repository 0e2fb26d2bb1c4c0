package com.solnerio.ui.mllhome;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.solnerio.utils.Logger2;

/**
 * This screen has an empty content view and exists only to request AMap location updates.
 */
public class LocationActivity extends Activity implements AMapLocationListener {

    private LocationManagerProxy mLocationManagerProxy;
    private static final String TAG = "LuKuangShangbaoActivity";
    private AMapLocation aMapLocation;

    private LocationManagerProxy aMapLocManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = new View(this);
        setContentView(view);

        initGaode();
    }

    public void initGaode() {

        location_gd();
    }

    /****
     * 调用高德定位
     *******/

    private void location_gd() {

        mLocationManagerProxy = LocationManagerProxy.getInstance(this);

        // 网络定位，最短间隔2000毫秒，最小距离10米
        mLocationManagerProxy.requestLocationData(
                "lbs", 2000, 10, this);
        System.out.println("ssssssssssss");

    }

    @Override
    protected void onDestroy() {
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(this);
            mLocationManagerProxy.destory();
            mLocationManagerProxy = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * A null location is ignored. An error code of 0 means a usable fix, and any other code is
     * only logged.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {

        if (location != null) {
            aMapLocation = location;

            System.out.println(location.getBearing());
            System.out.println(location.getLatitude());

            Bundle locBundle = location.getExtras();
            if (locBundle != null) {
                locBundle.getString("desc");
            }

        }
        if (location != null
                && location.getAMapException().getErrorCode() == 0) {
            location.getLatitude();// 获取纬度
        } else if (location != null) {
            Logger2.logError("AmapErr", "Location ERR:"
                    + location.getAMapException().getErrorCode());
        }

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * This stops location only while no fix has been received; once aMapLocation is set, it does
     * nothing.
     */
    private Runnable timeout_task = new Runnable() {
        @Override
        public void run() {

            if (null == aMapLocation) {
                stopLocation();

            }
        }
    };

    /**
     * 销毁定位
     */
    private void stopLocation() {
        // The manager is removed from updates, destroyed and then set to null, so a second call
        // does nothing.
        if (aMapLocManager != null) {
            aMapLocManager.removeUpdates(this);
            aMapLocManager.destory();
        }
        aMapLocManager = null;
    }
}
