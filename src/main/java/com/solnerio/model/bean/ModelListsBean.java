/*
 * Models one page of a case list: the case entries, a total count kept as text, and the paging
 * numbers. The entry and paging types are inner classes, so each instance is tied to an enclosing
 * ModelListsBean; all three types are serializable and print their fields through toString.
 */
package com.solnerio.model.bean;

import java.io.Serializable;
import java.util.List;

//案例列表类
public class ModelListsBean implements Serializable{

	private static final long serialVersionUID = 1L;
	public List<YbjList> ybjlist;	//案例对象列表
	/**
	 * Held as a String, unlike the int paging fields in YbjPages, so it must be parsed before any
	 * arithmetic.
	 */
	public String ybjcount;			//案例总个数
	public YbjPages ybjpages;			//页面内容对象
	
	@Override
	public String toString() {
		return "ModelListsBean [ybjlists=" + ybjlist + ", ybjcount=" + ybjcount
				+ ", ybjpages=" + ybjpages + "]";
	}
	
	//页面内容对象
	public  class YbjPages implements Serializable{

		/**
		 * Being a non-static inner class, it can only be created through an outer instance, and
		 * serializing it also writes that outer ModelListsBean.
		 */
		private static final long serialVersionUID = 1L;
		public int total_page;		//总页数
		public int current_page;	//当前页
		public int size;			//总长度
		
		@Override
		public String toString() {
			return "YbjPages [total_page=" + total_page + ", current_page="
					+ current_page + ", size=" + size + "]";
		}
		
	}
	
	//案例对象类
	public  class YbjList implements Serializable{

		/**
		 * Also an inner class, so the same outer-instance rule applies to each entry.
		 */
		private static final long serialVersionUID = 1L;
		public String exprId;		//案例id
		public String houseName;	//案例名称
		public String cityName;		//城市名称(五道口)
		public String districtName;	//地区名称(海淀)
		public String ybjStyle;		//案例风格
		public String userLoveNum; 	//用户喜爱的数量
		public String normalImgUrl;	//文档图片
		public String designeDesc; 	//案例描述
		public String ybjPosition; 	//案例位置描述
		public String img_600_400;
		public String img_710_473;
		public String img_1182_788;
		
		@Override
		public String toString() {
			return "YbjList [exprId=" + exprId + ", houseName=" + houseName
					+ ", cityName=" + cityName + ", districtName="
					+ districtName + ", ybjStyle=" + ybjStyle
					+ ", userLoveNum=" + userLoveNum + ", normalImgUrl="
					+ normalImgUrl + ", designeDesc=" + designeDesc
					+ ", ybjPosition=" + ybjPosition + ", img_600_400="
					+ img_600_400 + ", img_710_473=" + img_710_473
					+ ", img_1182_788=" + img_1182_788 + "]";
		}
	}
	
}
