/*
 * One page of suggested goods, where page_info gives the current page and the total page count,
 * both as strings.
 */
package com.solnerio.apis.mllhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 猜你喜欢（分页）
 */
public class YouLikeBean implements Serializable {
	public PageInfo page_info;
	public List<YouLikeItem> rows;

	public static class PageInfo implements Serializable {
		public String current_page;
		public String totalpage;
	}

	public static class YouLikeItem implements Serializable {
		public String goods_id;
		public String goods_name;
		public String goods_price;
		public String goods_thumb_1;
		/**
		 * The double underscore is part of the JSON key; renaming the field stops it from being
		 * filled.
		 */
		public String goods_thumb__2;
		public String picture;
		public String brand;
		public String style;
		public String goods_total_sale;
	}
}
