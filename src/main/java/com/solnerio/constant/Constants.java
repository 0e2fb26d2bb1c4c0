package com.solnerio.constant;

import com.amap.api.maps2d.model.LatLng;

/**
 * Map positions of the cities the store map starts from.
 */
public class Constants {

	public static final LatLng CHENGDU = new LatLng(30.659462, 104.065735);

	public static final LatLng XIAN = new LatLng(34.341568, 108.940174);
}
