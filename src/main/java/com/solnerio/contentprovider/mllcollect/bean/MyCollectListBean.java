/*
 * Flat model of one collected goods item, filled by CollectListCallBack from the server's
 * GoodslBean. Most fields are strings copied one to one, and price_type keeps the full pricing
 * object. toString prints every field except is_on_sale.
 */
package com.solnerio.contentprovider.mllcollect.bean;

import com.solnerio.apis.BaseBean;
import com.solnerio.apis.mllcollect.bean.GoodsToCollectListBean;

public class MyCollectListBean extends BaseBean {
	@Override
	public String toString() {
		return "MyCollectListBean [rec_id=" + rec_id + ", goods_name="
				+ goods_name + ", type=" + type + ", show_price=" + show_price
				+ ", promote_start_date=" + promote_start_date
				+ ", promote_end_date=" + promote_end_date + ", goods_id="
				+ goods_id + ", add_time=" + add_time + ", goods_link="
				+ goods_link + ", goods_thumb=" + goods_thumb
				+ ", goods_thumb_1=" + goods_thumb_1
				+ ", goods_thumb_290_192=" + goods_thumb_290_192
				+ ", goods_thumb_345_229=" + goods_thumb_345_229
				+ ", goods_thumb_576_382=" + goods_thumb_576_382
				+ ", goods_thumb_1_290_192=" + goods_thumb_1_290_192
				+ ", goods_thumb_1_345_229=" + goods_thumb_1_345_229
				+ ", goods_thumb_1_576_382=" + goods_thumb_1_576_382
				+ ", TotalSoldCount=" + TotalSoldCount + ", price_type="
				+ price_type + ", haveHead=" + haveHead + ", commentcount="
				+ commentcount + ", brand_name=" + brand_name + ", style_name="
				+ style_name + ", type_order_by=" + type_order_by
				+ ", popularity=" + popularity + ", date_jiange="
				+ date_jiange + "]";
	}

	public GoodsToCollectListBean.PriceTypeBean price_type;// 所有活动信息
	/**
	 * CollectListCallBack does not set haveHead, so it stays false there.
	 */
	public boolean haveHead;// 是否有头

	public String rec_id;// 收藏主键
	public String goods_name;// 标题
	/**
	 * type and show_price are copied out of price_type, so they repeat values that price_type also
	 * holds.
	 */
	public String type;
	public String show_price;// 显示价格
	public String promote_start_date;
	public String promote_end_date;
	public String goods_id;
	public String add_time;
	public String goods_link;
	public String goods_thumb;
	public String goods_thumb_1;
	public String goods_thumb_290_192;
	public String goods_thumb_345_229;
	public String goods_thumb_576_382;
	/**
	 * CollectListCallBack leaves this field, TotalSoldCount, brand_name, style_name, type_order_by
	 * and date_jiange null.
	 */
	public String goods_thumb_1_290_192;
	public String goods_thumb_1_345_229;
	public String goods_thumb_1_576_382;
	public String TotalSoldCount;
	public String brand_name;
	public String style_name;
	public String date_jiange;// 活动距离现在的时间
	public String commentcount;// 评论
	public String type_order_by;
	public String popularity;
	public String is_on_sale;// 是否上架
}
