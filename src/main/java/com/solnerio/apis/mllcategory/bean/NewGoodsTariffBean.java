/*
 * Holds a subtitle string and the link string that goes with it; both start null, and the setters
 * store any value, null included, unchanged.
 */
package com.solnerio.apis.mllcategory.bean;

/**
 * 获取新品关税
 */
public class NewGoodsTariffBean {
	// 新品声明
	private String goods_sub_title;
	// 新品声明跳转
	private String goods_sub_title_link;

	public String getGoods_sub_title() {
		return goods_sub_title;
	}

	public void setGoods_sub_title(String goods_sub_title) {
		this.goods_sub_title = goods_sub_title;
	}

	public String getGoods_sub_title_link() {
		return goods_sub_title_link;
	}

	public void setGoods_sub_title_link(String goods_sub_title_link) {
		this.goods_sub_title_link = goods_sub_title_link;
	}

}
