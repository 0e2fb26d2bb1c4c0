/*
 * Describes a goods item's variants as a spec display string plus two lists of attribute entries,
 * one for types and one for colors, each entry carrying a goods id, a son goods serial, a sort key
 * and a URL; everything is held as set, with no ordering, lookup or checks.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

/**
 * 新品类型
 **/
public class NewGoodsTypeBean extends BaseBean {

	private String goods_spec_show;

	public String getGoods_spec_show() {
		return goods_spec_show;
	}

	public void setGoods_spec_show(String goods_spec_show) {
		this.goods_spec_show = goods_spec_show;
	}

	/**
	 * Both lists are null until set and are kept as the caller's own list objects, not copies; an
	 * empty list and null are different states.
	 */
	private List<AttrTypesBean> attr_types;
	private List<AttrColorsBean> attr_colors;

	public List<AttrTypesBean> getAttr_types() {
		return attr_types;
	}

	public void setAttr_types(List<AttrTypesBean> attr_types) {
		this.attr_types = attr_types;
	}

	public List<AttrColorsBean> getAttr_colors() {
		return attr_colors;
	}

	public void setAttr_colors(List<AttrColorsBean> attr_colors) {
		this.attr_colors = attr_colors;
	}

	/**
	 * Has the same eight string fields as AttrColorsBean but is a separate class, so a list of one
	 * cannot hold the other, and values must be copied field by field to move across.
	 */
	public static class AttrTypesBean extends BaseBean {

		private String attr_name;
		private String goods_id;
		private String son_goods_sn;
		private String attr_color;
		/**
		 * is_main_goods is a string with no meaning fixed here, and nothing stops several entries
		 * in one list from each marking themselves main.
		 */
		private String is_main_goods;
		private String join_id;
		/**
		 * order_sort is text, so sorting entries by it needs parsing first; as strings, 10 sorts
		 * before 2.
		 */
		private String order_sort;
		private String goods_url;

		public String getJoin_id() {
			return join_id;
		}

		public void setJoin_id(String join_id) {
			this.join_id = join_id;
		}

		public String getAttr_name() {
			return attr_name;
		}

		public void setAttr_name(String attr_name) {
			this.attr_name = attr_name;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public String getSon_goods_sn() {
			return son_goods_sn;
		}

		public void setSon_goods_sn(String son_goods_sn) {
			this.son_goods_sn = son_goods_sn;
		}

		public String getAttr_color() {
			return attr_color;
		}

		public void setAttr_color(String attr_color) {
			this.attr_color = attr_color;
		}

		public String getIs_main_goods() {
			return is_main_goods;
		}

		public void setIs_main_goods(String is_main_goods) {
			this.is_main_goods = is_main_goods;
		}

		public String getOrder_sort() {
			return order_sort;
		}

		public void setOrder_sort(String order_sort) {
			this.order_sort = order_sort;
		}

		public String getGoods_url() {
			return goods_url;
		}

		public void setGoods_url(String goods_url) {
			this.goods_url = goods_url;
		}

	}

	public static class AttrColorsBean extends BaseBean {

		private String attr_name;
		private String goods_id;
		private String son_goods_sn;
		private String attr_color;
		private String is_main_goods;
		private String join_id;
		private String order_sort;
		private String goods_url;
		/**
		 * An int rather than a String, so it reads 0 when never set and cannot be null; a caller
		 * cannot tell an unset value from an explicit 0.
		 */
		private int current;

		public String getJoin_id() {
			return join_id;
		}

		public void setJoin_id(String join_id) {
			this.join_id = join_id;
		}

		public String getAttr_name() {
			return attr_name;
		}

		public void setAttr_name(String attr_name) {
			this.attr_name = attr_name;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public String getSon_goods_sn() {
			return son_goods_sn;
		}

		public void setSon_goods_sn(String son_goods_sn) {
			this.son_goods_sn = son_goods_sn;
		}

		public String getAttr_color() {
			return attr_color;
		}

		public void setAttr_color(String attr_color) {
			this.attr_color = attr_color;
		}

		public String getIs_main_goods() {
			return is_main_goods;
		}

		public void setIs_main_goods(String is_main_goods) {
			this.is_main_goods = is_main_goods;
		}

		public String getOrder_sort() {
			return order_sort;
		}

		public void setOrder_sort(String order_sort) {
			this.order_sort = order_sort;
		}

		public String getGoods_url() {
			return goods_url;
		}

		public void setGoods_url(String goods_url) {
			this.goods_url = goods_url;
		}

		public int getCurrent() {
			return current;
		}

		public void setCurrent(int current) {
			this.current = current;
		}

	}

}
