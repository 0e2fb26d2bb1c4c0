/*
 * Obtains an AMap location fix on request and publishes it. onCreate configures the client for
 * high accuracy, addresses, GPS first, no mock locations and a 2000 ms interval. onStartCommand
 * starts locating for the immediate action. handleLocation, reached through MllLocationListener,
 * stops the client, then either broadcasts success, posts the fix on RxBus and stores it on
 * UILApplication, or broadcasts failure. onDestroy stops and releases the client.
 */
package com.solnerio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.hwangjr.rxbus.RxBus;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.Logger2;

/**
 * Fixes are requested only by a "com.solnerio.getlocation.immediately" start, and updates stop at the
 * first callback, so each request yields one result despite continuous mode.
 */
public class MllLocationService extends Service {
    /**
     * Created in onCreate, started per request, stopped on each result and released in onDestroy.
     */
    private AMapLocationClient locationClient;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger2.logVerbose("MllLocationService", "onCreate");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.logVerbose("MllLocationService", "onCreate");
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(MllLocationListener.create(this));
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置返回地址信息
        clientOption.setNeedAddress(true);

        //设置持续定位，不只定位一次
        clientOption.setOnceLocation(false);

        //设置强制刷新WIFI
        clientOption.setWifiActiveScan(true);

        clientOption.setGpsFirst(true);

        //设置不允许模拟位置
        clientOption.setMockEnable(false);
        // The interval is in milliseconds, so a running client reports about every two seconds.
        clientOption.setInterval(2000);
        locationClient.setLocationOption(clientOption);
    }

    final void handleLocation(AMapLocation location) {
        // Stopping first means no further interval callbacks arrive until the next start request.
        locationClient.stopLocation();
        // Error code 0 marks a successful fix; null or any other code goes to the failure
        // broadcast.
        if (null != location && location.getErrorCode() == 0) {
            Intent intent = new Intent("com.solnerio.getlocation.success");
            intent.setPackage(getPackageName());
            intent.putExtra("location", location);
            sendBroadcast(intent);
            RxBus.get().post("ONLOCATION", location);

            // The city edit below changes this same object, which RxBus subscribers also received.
            UILApplication.location = location;
            String city = UILApplication.location.getCity();
            if (city != null) {
                // Removes every 市 character, e.g. 杭州市 becomes 杭州.
                city = city.replaceAll("市", "");
                UILApplication.location.setCity(city);
            }

        } else {
            Intent intent = new Intent("com.solnerio.getlocation.faild");
            intent.setPackage(getPackageName());
            // The extra may be null or a location carrying a non-zero error code.
            intent.putExtra("location", location);
            sendBroadcast(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any other action only logs; no fix is requested.
        if (intent != null && "com.solnerio.getlocation.immediately".equals(intent.getAction())) {
            if (locationClient != null) {
                locationClient.startLocation();
                Logger2.logVerbose("MllLocationService", "onStartCommand:" + intent.getAction());
            }
        }
        Logger2.logVerbose("MllLocationService", "onStartCommand:");
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onDestroy() {
        Logger2.logVerbose("MllLocationService", "onDestroy");
        if (locationClient != null) {
            // Locating is stopped before the client is destroyed, so it is idle when released.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }



}
