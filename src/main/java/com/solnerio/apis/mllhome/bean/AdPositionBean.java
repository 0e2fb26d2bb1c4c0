/*
 * Reads the carousel ad list from the key khapp_syjdt into a field with a readable name, through
 * the SerializedName mapping. Each ad gives an image source, a target address and a description.
 */
package com.solnerio.apis.mllhome.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 首页轮播广告位（ad_code=khapp_syjdt）
 */
public class AdPositionBean implements Serializable {
	@SerializedName("khapp_syjdt") // the back end answers each ad list under its ad_code
	private List<Ipadhomepagead> ipadhomepagead;

	public List<Ipadhomepagead> getIpadhomepagead() {
		return ipadhomepagead;
	}

	public void setIpadhomepagead(List<Ipadhomepagead> ipadhomepagead) {
		this.ipadhomepagead = ipadhomepagead;
	}

	/**
	 * Implements Serializable itself because it does not extend BaseBean; without it, serializing
	 * the outer bean would fail on the list items.
	 */
	public static class Ipadhomepagead implements Serializable {
		private String src;
		private String url;
		private String desc;

		public String getSrc() {
			return src;
		}

		public String getUrl() {
			return url;
		}

		public String getDesc() {
			return desc;
		}
	}
}
