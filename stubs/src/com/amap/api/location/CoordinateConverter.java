// Stand-in for the AMap location SDK's CoordinateConverter: converts Baidu (BD-09) coordinates to
// AMap's GCJ-02 with the published BD-09 formula.
package com.amap.api.location;

import android.content.Context;

public class CoordinateConverter {
    public enum CoordType { BAIDU }

    private DPoint point;

    public CoordinateConverter(Context context) {
    }

    /**
     * The type is ignored in this stub, which always applies the BD-09 formula; the SDK's
     * converter converts from whichever type is chosen.
     */
    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(DPoint point) throws Exception {
        this.point = point;
        return this;
    }

    public DPoint convert() throws Exception {
        double pi = Math.PI * 3000.0 / 180.0;
        double x = point.getLongitude() - 0.0065;
        double y = point.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
        return new DPoint(z * Math.sin(theta), z * Math.cos(theta));
    }
}
