package com.solnerio.utils;

public class CoordinateTransformation {

    /**
     * Both conversions multiply coordinates by this before sin/cos, so they must share the same
     * value to stay inverse.
     */
    static final double x_pi = 52.35987755982988;

    /**
     * 火星坐标系 (GCJ-02) 转 百度坐标系 (BD-09)，返回 "经度,纬度"
     *
     * @param gg_lat
     * @param gg_lon
     * @return
     */
    public static String GCJ_02ToBD_09(double gg_lat, double gg_lon) {
        // Parameters take latitude first, but the returned string is "longitude,latitude", using
        // default double-to-string text.
        double x = gg_lon;
        double y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        String position = bd_lon + "," + bd_lat;
        return position;
    }

    /**
     * 百度坐标系 (BD-09) 与 火星坐标系 (GCJ-02)的转换
     *即 百度 转 谷歌、高德
     * @param bd_lat
     * @param bd_lon
     * @return
     */
    public static String BD_09TOGCJ_02(double bd_lat, double bd_lon) {
        // Inverse of GCJ_02ToBD_09: removes the constant offsets first, then subtracts the same
        // small correction terms.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);

        String position = gg_lon + "," + gg_lat;
        return position;
    }
}
