/*
 * Carries the detail of one case as public string fields plus three lists of image URL strings,
 * serializable as one object; toString prints every field for logging, with unset ones shown as
 * null.
 */
package com.solnerio.model.bean;

import java.io.Serializable;
import java.util.List;

//案例详情对象
public class ModelDetailBean implements Serializable{

	/**
	 * Fixed stream version id; changing it makes instances serialized earlier fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	public String exprId;		//案例id
	public String houseName;	//案例名称
	public String cityName;		//城市名称(五道口)
	public String districtName; //地区名称(海淀)
	public String ybjStyle;		//案例风格
	public String designeDesc; 	//案例描述
	public String ybjPosition; 	//案例位置描述
	public String acreage; 		//面积
	public String houseType; 	//房型..几居等
	public String ybjAddr;	//案例地址
	public String sjsName;	//设计师姓名
	public String sjsUrl;		//设计师照片
	public List<String> normalImgUrl_str;//文档图片对象列表
	public List<String> img_210_210;
	public List<String> img_315_315;
	
	@Override
	public String toString() {
		return "ModelDetailBean [exprId=" + exprId + ", houseName="
				+ houseName + ", cityName=" + cityName + ", districtName="
				+ districtName + ", ybjStyle=" + ybjStyle + ", designeDesc="
				+ designeDesc + ", ybjPosition=" + ybjPosition + ", acreage="
				+ acreage + ", houseType=" + houseType + ", ybjAddr=" + ybjAddr
				+ ", sjsName=" + sjsName + ", sjsUrl=" + sjsUrl
				+ ", normalImgUrl_str=" + normalImgUrl_str + ", img_210_210="
				+ img_210_210 + ", img_315_315=" + img_315_315 + "]";
	}
	
}
