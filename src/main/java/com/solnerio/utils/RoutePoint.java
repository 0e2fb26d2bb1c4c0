/*
 * Mutable route endpoint whose coordinates are strings parsed with Double.valueOf.
 */
package com.solnerio.utils;

public class RoutePoint{
	
	public String latitude;
	
	public String longitude;
	
	public String name;
	
	public String city;
	
}
