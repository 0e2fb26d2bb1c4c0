/*
 * Plain holder for one goods id and six image string values, each read and written only through
 * its getter and setter. No value is checked, defaulted or derived, so every field stays null
 * until set.
 */
package com.solnerio.contentprovider.mllcategory.module;

public class GoodsImgModuleBean {
	/**
	 * Every field is a String named in the same underscore form, including the number pairs, and
	 * each getter returns exactly what the matching setter last stored.
	 */
	private String goods_id;
	private String water_1024;
	private String no_water_565;
	private String goods_thumb;
	private String img_345_229;
	private String img_576_382;
	private String img_290_192;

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

}
