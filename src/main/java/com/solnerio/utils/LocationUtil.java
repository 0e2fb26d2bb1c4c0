/*
 * Computes great-circle distances between longitude/latitude points with the haversine formula on
 * a sphere of radius 6378137 metres. The core method returns whole metres. The two wrappers
 * measure from the app's stored location or a given AMapLocation and turn metres into kilometres
 * cut down to one decimal. hasGps reports whether a stored location with a non-empty city name
 * exists.
 */
package com.solnerio.utils;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.ui.UILApplication;

public class LocationUtil {

	private static final double EARTH_RADIUS = 6378137;

	public static double GetDistance(double lng1, double lat1, double lng2,
			double lat2) {

		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Math.round returns a long, so dividing by 10000 is integer division and keeps whole
		// metres only, e.g. 1234.5678 m gives 12345678 / 10000 = 1234.
		s = Math.round(s * 10000) / 10000;

		return s;
	}

	public static double GetDistance(LatLng s) {

		double distance = 0;

		// With no stored location the method returns 0.
		if (UILApplication.location != null) {

			distance = GetDistance(UILApplication.location.getLongitude(),
					UILApplication.location.getLatitude(), s.longitude,
					s.latitude);

			// Truncates to whole hundreds of metres, then converts to km, e.g. 1234 m -> 12.34 ->
			// 12 -> 1200 -> 1.2.
			distance = distance / 100;

			distance = (int) distance;

			distance = distance * 100;

			distance = distance / 1000;
		}

		return distance;
	}

	public static boolean hasGps() {

		boolean bool = false;

		if (UILApplication.location != null
				&& !TextUtils.isEmpty(UILApplication.location.getCity())) {
			bool = true;
		}

		return bool;
	}

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}
	/**
	 * 获取sourceLocation 与exprBean 之间的差距
	 * 
	 * @param sourceLocation
	 * @param exprBean
	 * @return 单位：公里
	 */
	public static double getDistance(AMapLocation sourceLocation,ExprBean  exprBean) {
		// Double.MAX_VALUE is returned when either argument is null, so such entries compare as
		// farthest.
		double distance=Double.MAX_VALUE;
		if(sourceLocation!=null&&exprBean!=null){
			double latSource = sourceLocation.getLatitude();// 开发者获得当前位置的纬度
			double lonSource = sourceLocation.getLongitude();// 获得当前位置的经度
			String coordinates=exprBean.getCoordinates();
			// The coordinate string is read as "longitude,latitude": index 0 is the longitude and
			// index 1 the latitude, so it must contain a comma.
			String[] locations=coordinates.split(",");
			double latDest=Double.parseDouble(locations[1]);
			double lonDest=Double.parseDouble(locations[0]);
			distance = LocationUtil.GetDistance(lonSource,latSource,lonDest,latDest);
			distance = distance / 100;
			distance = (int) distance;
			distance = distance * 100;
			distance = distance / 1000;
		}
		return distance;
	}
}
