/*
 * Holds four sale values and one flag as strings behind plain accessors, with no parsing or
 * checks.
 */
package com.solnerio.apis.mllcategory.bean;

public class RealTimeGoodsSaleBean {
	// 店铺价格
	private String Shop_price;
	// 有效价
	private String Effect_price;
	// 有效价类型
	private String Effect_price_type;
	// 已售数量
	private String Total_sold_count;
	// 是否定制
	private String is_dingzhi;

	public String getEffect_price() {
		return Effect_price;
	}

	public void setEffect_price(String effect_price) {
		Effect_price = effect_price;
	}

	public String getIs_dingzhi() {
		return is_dingzhi;
	}

	public void setIs_dingzhi(String is_dingzhi) {
		this.is_dingzhi = is_dingzhi;
	}

	public String getEffect_price_type() {
		return Effect_price_type;
	}

	public void setEffect_price_type(String effect_price_type) {
		Effect_price_type = effect_price_type;
	}

	/**
	 * Field names start with a capital letter, but the getters give lower-case JavaBeans
	 * properties; for example getShop_price gives shop_price, so tools that read fields see
	 * Shop_price, while tools that read accessors see shop_price.
	 */
	public String getShop_price() {
		return Shop_price;
	}

	/**
	 * No this prefix is needed because the parameter differs from the field in case, and Java
	 * names are case sensitive.
	 */
	public void setShop_price(String shop_price) {
		Shop_price = shop_price;
	}

	public String getTotal_sold_count() {
		return Total_sold_count;
	}

	public void setTotal_sold_count(String total_sold_count) {
		Total_sold_count = total_sold_count;
	}
}
