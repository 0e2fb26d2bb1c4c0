/*
 * One group of matched goods. Each item carries its name, brand, style, price and sold count as
 * strings, plus several thumbnail addresses.
 */
package com.solnerio.apis.mllhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品推荐搭配：每组的推荐商品
 */
public class MatcjGoodsBean implements Serializable {
	public List<TuijianBean> tuijian;

	public static class TuijianBean implements Serializable {
		public String goods_id;
		public String goods_name;
		public String brand_name;
		public String style_name;
		/**
		 * effect_price and total_sold_count are strings, so parse them before comparing or
		 * summing.
		 */
		public String effect_price;
		public String total_sold_count;
		public String goods_thumb;
		public String goods_thumb_1;
		public String goods_thumb_345_229;
		public String goods_thumb_1_345_229;
		public String goods_thumb_576_382;
		public String goods_thumb_1_576_382;

		public String getGoods_id() {
			return goods_id;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public String getBrand_name() {
			return brand_name;
		}

		public String getStyle_name() {
			return style_name;
		}

		public String getEffect_price() {
			return effect_price;
		}

		public String getTotal_sold_count() {
			return total_sold_count;
		}

		/**
		 * Only this thumbnail size has a getter; read the other sizes through their public fields.
		 */
		public String getGoods_thumb_345_229() {
			return goods_thumb_345_229;
		}
	}
}
