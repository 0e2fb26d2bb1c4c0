/*
 * Holds one top banner advertisement as public image source, link and description strings.
 */
package com.solnerio.apis.mllhome.bean;

/**
 * 顶部广告bean
 *
 */
public class AdvertisingBean {
	public String src;
	public String url;
	public String desc;
	
	@Override
	public String toString() {
		return "AdvertisingBean [src=" + src + ", url=" + url + ", desc="
				+ desc + "]";
	}
	
}
