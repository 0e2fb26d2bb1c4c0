/*
 * Holds one navigation endpoint: coordinates as strings, display name and city.
 */
package com.solnerio.utils;

public class NavLocationObj {
	/**
	 * 纬度
	 */
	public String lat;
	/**
	 * 经度
	 */
	public String lon;
	/**
	 * 名字
	 */
	public String locationName;
	
	public String cityName;
}
