/*
 * Flat string fields for one decoration picture; mixed-case names such as SortNum match the JSON
 * keys and must stay as written.
 */
package com.solnerio.apis.mllhome.bean;

import java.io.Serializable;

/**
 * 首页装修效果图详情
 */
public class XGTBean implements Serializable {
	public String normal_img_url;
	public String big_img_url;
	public String ybj_suit_id;
	public String SortNum;
	public String houseName;
	public String cityName;
	public String districtName;
	public String SuitStyle;
}
