/*
 * Data holder for one goods item, carrying its prices, images, shop, style and activity details,
 * filled from the server's JSON. The same class also represents a whole listing page: its list
 * field holds a GoodslistModule whose goods_list array is read back into further GoodsBean
 * objects. The module also carries the paging and sorting URLs and the current and maximum page
 * numbers.
 */
package com.solnerio.contentprovider.mllcategory.module;

import com.google.gson.annotations.SerializedName;
import com.solnerio.apis.BaseBean;
import com.solnerio.apis.mllcategory.bean.PropertyListBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsBean extends BaseBean {

	public String id;
	public String url;
	public String pic;
	public double show_price;
	public double shop_price;
	public double market_price;
	public String brand_name;
	public String goods_name;
	public String goods_sn;
	public String imgurl;
	public int shop_id;
	public String shop_name;
	public int total_sold_yes_count;
	public String img_290_192;
	public String img_345_229;
	public String img_576_382;
	public int is_postfree;
	public String goods_thumb;
	public String goods_thumb_1;
	public String new_goods_name;
	public boolean is_activity;
	public String activity_name;
	public String water_1024;
	public String no_water_565;
	public boolean style_hidden;
	public String style_name;
	public String icon_img;
	public String goods_thumb_2;
	public String goods_uri;
	/**
	 * NewActivity is a non-static inner class, so creating one in code needs an enclosing
	 * GoodsBean instance.
	 */
	public NewActivity new_activity;

	public boolean is_online;
	/**
	 * The nesting is recursive: this module's list holds more GoodsBean entries, each of which has
	 * its own list field.
	 */
	public GoodslistModule list;

	public class NewActivity extends BaseBean {
		public String is_selected;
		public String activity_img;
		public String url;
	}

	public static class GoodslistModule extends BaseBean {
		/**
		 * Gson fills this field from the JSON key goods_list, so renaming the Java field does not
		 * change which key is read.
		 */
		@SerializedName("goods_list")
		public List<GoodsBean> list;
		public String re_select_url;
		public String order_effect_price_url;
		public String order_click_count_url;
		public String order_total_sold_yes_count_url;
		public String order_add_time_url;
		public String dopage_url_first;
		public String dopage_url_previous;
		public String dopage_url_end;
		public String dopage_url_next;
		public String goto_page_url;
		public int max_page;
		public int current_page;
		public String order;
		public ArrayList<PropertyListBean> propertyList;
		public String basePriceUrl;
		public boolean hasOnline;// 全部上下架
	}

}
