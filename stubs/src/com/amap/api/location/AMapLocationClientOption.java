// Stand-in for the AMap location SDK's AMapLocationClientOption (request settings; none change
// what the stand-in client reports).
package com.amap.api.location;

public class AMapLocationClientOption {
    /**
     * Only Hight_Accuracy exists here; AMap's enum also has Battery_Saving and Device_Sensors.
     */
    public enum AMapLocationMode { Hight_Accuracy }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { return this; }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) { return this; }

    public AMapLocationClientOption setOnceLocation(boolean once) { return this; }

    public AMapLocationClientOption setWifiActiveScan(boolean scan) { return this; }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) { return this; }

    public AMapLocationClientOption setMockEnable(boolean mock) { return this; }

    public AMapLocationClientOption setInterval(long interval) { return this; }
}
