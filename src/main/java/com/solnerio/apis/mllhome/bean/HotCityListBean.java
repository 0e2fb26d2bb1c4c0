/*
 * A hot city whose one-letter fields are named as the JSON keys; the getters return them
 * unchanged.
 */
package com.solnerio.apis.mllhome.bean;

import java.io.Serializable;

/**
 * 热门城市：i 城市id，n 城市名，p 拼音
 */
public class HotCityListBean implements Serializable {
	public String i;
	public String n;
	public String p;

	public String getI() {
		return i;
	}

	public String getN() {
		return n;
	}

	public String getP() {
		return p;
	}
}
