/*
 * Holds a response made of an error string, a message and a list of per-goods image entries, with
 * plain accessors that neither check nor copy what they store.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class GoodsImagesListBean  extends BaseBean {
	/**
	 * Pins the serial version, so that if instances are serialized, later edits that keep the
	 * fields compatible can still read data written earlier.
	 */
	private static final long serialVersionUID = 1L;

	private String error;
	private String message;
	/**
	 * Null until setResult is called; a missing list and an empty list are different states, and
	 * callers must handle each.
	 */
	private List<GoodsImagesbean> result;
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public List<GoodsImagesbean> getResult() {
		return result;
	}
	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show
	 * through getResult.
	 */
	public void setResult(List<GoodsImagesbean> result) {
		this.result = result;
	}
	/**
	 * One entry of the result list; every field is a String and starts null.
	 */
	public static class GoodsImagesbean extends BaseBean{
		private static final long serialVersionUID = 1L;
		private String goods_id;//商品序列号
		private String water_1024;//大图
		private String no_water_565;//无水印565
		private String goods_thumb;//无水印缩略
		private String img_290_192;//无水印缩略
		private String img_345_229;//无水印缩略
		private String img_576_382;//无水印缩略
		
		public String getImg_345_229() {
			return img_345_229;
		}
		public void setImg_345_229(String img_345_229) {
			this.img_345_229 = img_345_229;
		}
		public String getImg_576_382() {
			return img_576_382;
		}
		public void setImg_576_382(String img_576_382) {
			this.img_576_382 = img_576_382;
		}
		public String getImg_290_192() {
			return img_290_192;
		}
		public void setImg_290_192(String img_290_192) {
			this.img_290_192 = img_290_192;
		}
		public String getGoods_id() {
			return goods_id;
		}
		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}
		public String getWater_1024() {
			return water_1024;
		}
		public void setWater_1024(String water_1024) {
			this.water_1024 = water_1024;
		}
		public String getNo_water_565() {
			return no_water_565;
		}
		public void setNo_water_565(String no_water_565) {
			this.no_water_565 = no_water_565;
		}
		public String getGoods_thumb() {
			return goods_thumb;
		}
		public void setGoods_thumb(String goods_thumb) {
			this.goods_thumb = goods_thumb;
		}
		
	
	
	}
}
