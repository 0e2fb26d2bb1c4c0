/*
 * Shows an empty view and requests network location updates from the AMap location service. Each
 * fix is stored, and its bearing and latitude are printed; a non-zero error code is logged.
 * Updates are removed and the manager destroyed in onDestroy.
 */
package com.solnerio.activity;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;

public class LocationActivity extends Activity implements AMapLocationListener{
    private LocationManagerProxy mLocationManagerProxy;
    private AMapLocation aMapLocation;
    private static final String TAG = "LuKuangShangbaoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = new View(this);
        setContentView(view);
        initGaode();
    }
    /**
     * Same object as mLocationManagerProxy; stopLocation clears only this reference.
     */
    private LocationManagerProxy aMapLocManager = null;
    /**
     * When run before any fix has arrived, stops location updates.
     */
    private Runnable timeout_task = new Runnable() {
        @Override
        public void run() {
            if(aMapLocation==null)
                stopLocation();
        }
    };

    public void  initGaode(){
        location_gd();
    }

    private void location_gd() {
        mLocationManagerProxy= LocationManagerProxy.getInstance(this);
        aMapLocManager = mLocationManagerProxy;
        // Asks for network-based fixes at most every 2000 ms or 10 m of movement, delivered to
        // onLocationChanged(AMapLocation).
        mLocationManagerProxy.requestLocationData(LocationProviderProxy.AMapNetwork, 2000, 10, this);
        System.out.println("ssssssssssss");
    }

    @Override
    protected void onDestroy() {
        stopLocation();
        super.onDestroy();
    }
    @Override
    public void onLocationChanged(AMapLocation Location) {
        if (Location != null) {
            aMapLocation = Location;
            System.out.println(Location.getBearing());
            System.out.println(Location.getLatitude());
            Bundle locBundle = Location.getExtras();
            if (locBundle != null) {
                String city = locBundle.getString("desc");
            }

        }

        // Error code 0 marks a successful fix; other codes are logged under the "AmapErr" tag.
        if (Location != null && Location.getAMapException().getErrorCode() == 0) {
            double lat = Location.getLatitude();
        } else if (Location != null) {
            Log.e("AmapErr","Location ERR:" + Location.getAMapException().getErrorCode());
        }

    }


    /**
     * Nulling the reference after destroy makes a second call, such as from onDestroy after the
     * timeout task, do nothing.
     */
    private void stopLocation() {
        if (aMapLocManager != null) {
            aMapLocManager.removeUpdates(this);
            aMapLocManager.destory();
        }
        aMapLocManager = null;
    }
    /**
     * Plain Android location callback that the listener interface declares; AMap fixes arrive in
     * the overload above.
     */
    @Override
    public void onLocationChanged(Location location) {

    }


    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
