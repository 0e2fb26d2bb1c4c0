/*
 * Converts the API's GoodsInfobean into the module-level GoodsInfoModulebean by copying each field
 * across, then replaces the response data with the new bean before passing it on. Errors are
 * relayed unchanged.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.apis.mlldescription.bean.GoodsInfobean;
import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class GoodsInfoCallBack implements HttpCallBack {
	final GoodsDetailService service;
	final HttpCallBack callBack;

	GoodsInfoCallBack(GoodsDetailService goodsdetailservice, HttpCallBack httpcallback) {
		service = goodsdetailservice;
		callBack = httpcallback;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		GoodsInfobean data = (GoodsInfobean) responseBean.data;
		// Created before the null check, so a response without data still delivers an empty
		// GoodsInfoModulebean rather than null.
		GoodsInfoModulebean bean = new GoodsInfoModulebean();
		if (data != null) {
			// Field-by-field copy: a field added to both beans is not carried over until a line
			// for it is added here.
			bean.click_count = data.click_count;
			bean.goods_id = data.goods_id;
			bean.goods_img = data.goods_img;
			bean.goods_number = data.goods_number;
			bean.goods_url = data.goods_url;
			bean.market_price = data.market_price;
			bean.master_goods_name = data.master_goods_name;
			bean.no_water_565 = data.no_water_565;
			bean.promote_price = data.promote_price;
			bean.water_1024 = data.water_1024;
			bean.goods_name = data.goods_name;
			bean.total_sold_yes_count = data.total_sold_yes_count;
			bean.brand_name = data.brand_name;
			bean.style_name = data.style_name;
			bean.shop_price = data.shop_price;
			bean.show_price = data.show_price;
			bean.groupBuy = data.groupBuy;
		}
		responseBean.data = bean;
		callBack.onSuccess(responseBean);
	}

	@Override
	public void onError(ResponseBean responseBean) {
		callBack.onError(responseBean);
	}
}
