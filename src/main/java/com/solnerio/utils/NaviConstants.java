/*
 * Holds shared keys, theme ids and default values for navigation settings. The activity-index and
 * emulator keys also name the intent extras that NavigationLauncher passes to the navigation
 * screen.
 */
package com.solnerio.utils;

public class NaviConstants {

	public static final String KEY_DAY_NIGHT_MODE = "daynightmode";
	
	public static final String KEY_DEVIATION_RECALCULATION = "deviationrecalculation";
	
	public static final String KEY_JAM_RECALCULATION = "jamrecalculation";
	
	public static final String KEY_TRAFFIC_BROADCAST = "trafficbroadcast";
	
	public static final String KEY_CAMERA_BROADCAST = "camerabroadcast";
	
	public static final String KEY_SCREEN_ON = "screenon";
	
	public static final String KEY_THEME = "theme";
	
	/**
	 * NavigationLauncher puts false under this key and 2 under the next one.
	 */
	public static final String KEY_IS_EMULATOR = "isemulator";
	public static final String KEY_ACTIVITY_INDEX = "activityindex";
	
	/**
	 * Theme ids run from 0 to 3.
	 */
	public static final int THEME_0 = 0;
	
	public static final int THEME_1= 1;
	
	public static final int THEME_2= 2;
	
	public static final int THEME_3= 3;
	
	//默认为false
	public static final boolean DEFAULT_DAY_NIGHT_MODE = false;
	
	//默认为true
	public static final boolean DEFAULT_DEVIATION_RECALCULATION = true;
	
	//默认为true
	public static final boolean DEFAULT_JAM_RECALCULATION = true;
	
	/**
	 * Traffic broadcast defaults to off, while camera broadcast defaults to on.
	 */
	public static final boolean DEFAULT_TRAFFIC_BROADCAST = false;
	
	public static final boolean DEFAULT_CAMERA_BROADCAST = true;
	
	//默认为false
	public static final boolean DEFAULT_SCREEN_ON = false;
	
}
