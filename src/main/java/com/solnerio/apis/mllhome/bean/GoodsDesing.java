/*
 * A serializable holder for one hot design entry. Its public string fields cover the space, match
 * and rendering ids, the city, district and estate, the style, the like count, the position, a
 * description and several image addresses, and toString lists them all. Every value is kept as a
 * String, the like count included, so nothing here parses numbers.
 */
package com.solnerio.apis.mllhome.bean;

import java.io.Serializable;

/**
 * 热门设计bean
 * 
 */
public class GoodsDesing implements Serializable {
	/**
	 * This is the explicit id used by Java serialization. Changing it makes instances serialized
	 * under the old id unreadable.
	 */
	private static final long serialVersionUID = 1L;

	public String empty_id;// 空间id
	public String suit_id;// 搭配id
	public String highImgUrl;// 设计空间图片
	public String SuitStyle;// 风格
	public String expr_id;// 效果图id
	public String cityName;// 城市名
	public String districtName;// 区域
	public String houseName;// 楼盘
	public String userLoveNum;// 喜欢数
	public String SuitPosition;// 空间位置
	public String designeDesc;// 搭配描述
	public String img_345_229;
	public String img_576_382;
	public String img_290_192;

	@Override
	public String toString() {
		return "GoodsDesing{" +
				"empty_id='" + empty_id + '\'' +
				", suit_id='" + suit_id + '\'' +
				", highImgUrl='" + highImgUrl + '\'' +
				", SuitStyle='" + SuitStyle + '\'' +
				", expr_id='" + expr_id + '\'' +
				", cityName='" + cityName + '\'' +
				", districtName='" + districtName + '\'' +
				", houseName='" + houseName + '\'' +
				", userLoveNum='" + userLoveNum + '\'' +
				", SuitPosition='" + SuitPosition + '\'' +
				", designeDesc='" + designeDesc + '\'' +
				", img_345_229='" + img_345_229 + '\'' +
				", img_576_382='" + img_576_382 + '\'' +
				", img_290_192='" + img_290_192 + '\'' +
				'}';
	}
}
