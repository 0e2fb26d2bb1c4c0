/*
 * A flash-sale floor: a title with its link, an end time, and goods entries that each give a
 * picture, a link, a price and a discount as strings.
 */
package com.solnerio.apis.mllhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页秒杀楼层
 */
public class SecKillGoodBean implements Serializable {
	public String title;
	/** yyyy-MM-dd HH:mm:ss */
	public String end_time;
	public String title_url;
	public List<SecInfoEntity> sec_info;

	/**
	 * One flash-sale entry; max_price and discount stay strings as sent.
	 */
	public static class SecInfoEntity implements Serializable {
		public String pic_url;
		public String skip_url;
		public String max_price;
		public String discount;
	}
}
