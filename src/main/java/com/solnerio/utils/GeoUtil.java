/*
 * Distance and coordinate helpers for the map features. Distances come either from a local
 * haversine formula on a spherical earth or from the map library's line distance, and the latter
 * are converted to kilometres with one decimal. Current-position queries read the location held
 * statically on the application class, so they return fallbacks (0 or false) until it is set.
 * Baidu coordinates are converted with the map library's converter.
 */
package com.solnerio.utils;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.ui.UILApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GeoUtil {
	/**
	 * Equatorial radius in meters; the haversine result scales linearly with it.
	 */
	private static final double EARTH_RADIUS = 6378137.0;

	// Haversine distance in meters, rounded to four decimals
	public static double calculateDistance(double lng1, double lat1,
			double lng2, double lat2) {
		final double radLat1 = toRadians(lat1);
		final double radLat2 = toRadians(lat2);
		final double deltaLng = toRadians(lng1) - toRadians(lng2);

		double sinHalfLat = Math.pow(Math.sin((radLat1 - radLat2) / 2.0), 2.0);
		double tt = Math.asin(Math.sqrt(Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(deltaLng / 2.0), 2.0) + sinHalfLat));
		// The central angle times the radius gives meters, and scaling by 10000 before rounding
		// keeps four decimals, e.g. 1234.56789 becomes 1234.5679.
		return Math.round(tt * 2.0 * EARTH_RADIUS * 10000.0) / 10000.0;
	}

	public static double distanceFromCurrent(LatLng latLng) {
		if (UILApplication.location != null) {
			double distance = AMapUtils.calculateLineDistance(latLng,
					new LatLng(UILApplication.location.getLatitude(),
							UILApplication.location.getLongitude()));
			// Meters are divided by 1000 and formatted with one decimal under a US locale so the
			// dot parses back, e.g. 1560 m gives "1.6" and then 1.6.
			return Double.parseDouble(new DecimalFormat("#.0",
					DecimalFormatSymbols.getInstance(Locale.US))
					.format(distance / 1000));
		}
		return 0;
	}

	public static boolean hasCity() {
		return UILApplication.location != null
				&& !TextUtils.isEmpty(UILApplication.location.getCity());
	}

	private static double toRadians(double angdeg) {
		return Math.PI * angdeg / 180.0;
	}

	/**
	 * Double.MAX_VALUE when either argument is null, so it compares as farther than any real
	 * distance. The origin is locationA.
	 */
	public static double distanceToBean(AMapLocation locationA, ExprBean bean) {
		if (locationA == null || bean == null)
			return Double.MAX_VALUE;
		double distance;
		String location = bean.getCoordinates();
		// Coordinates are stored as "longitude,latitude", so index 1 is the latitude.
		String[] temp = location.split(",");
		double latitude = Double.parseDouble(temp[1]);
		double longitude = Double.parseDouble(temp[0]);
		LatLng myLatLng = new LatLng(locationA.getLatitude(),
				locationA.getLongitude());
		LatLng otherLatLng = new LatLng(latitude, longitude);
		distance = AMapUtils.calculateLineDistance(otherLatLng, myLatLng);
		DecimalFormat df = new DecimalFormat("#.0",
				DecimalFormatSymbols.getInstance(Locale.US));
		String dis = df.format(distance / 1000);
		distance = Double.parseDouble(dis);
		return distance;
	}

	public static LatLng convertBaiduCoord(LatLng latLng, Context context) {
		CoordinateConverter converter = new CoordinateConverter(context);
		converter.from(CoordinateConverter.CoordType.BAIDU);
		// Stays null if the conversion throws, so callers get null instead of an exception.
		LatLng mLatLng = null;
		try {
			converter.coord(new DPoint(latLng.latitude, latLng.longitude));
			DPoint p = converter.convert();
			mLatLng = new LatLng(p.getLatitude(), p.getLongitude());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mLatLng;
	}
}
