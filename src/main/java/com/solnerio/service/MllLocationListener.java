/*
 * Adapts AMap location callbacks to MllLocationService by forwarding each result, possibly null,
 * to handleLocation; create is the only way to build one.
 */
package com.solnerio.service;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

final class MllLocationListener implements AMapLocationListener {
    private final MllLocationService service;

    private MllLocationListener(MllLocationService service) {
        this.service = service;
    }

    public static AMapLocationListener create(MllLocationService service) {
        return new MllLocationListener(service);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        service.handleLocation(location);
    }
}
