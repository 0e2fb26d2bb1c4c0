/*
 * Copies count and properties from the API's spec bean into a GoodsTypeParamsModuleBean and
 * delivers that in place of the raw data.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.apis.mlldescription.bean.GoodsTypeParamsBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsTypeParamsModuleBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;

class GoodsTypeParamsCallBack implements HttpCallBack {

	final GoodsDetailService service;
	final HttpCallBack callBack;

	GoodsTypeParamsCallBack(GoodsDetailService goodsdetailservice, HttpCallBack httpcallback) {
		service = goodsdetailservice;
		callBack = httpcallback;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		// data must be non-null, since its fields are read without a check.
		GoodsTypeParamsBean data = (GoodsTypeParamsBean) responseBean.data;
		GoodsTypeParamsModuleBean bean = new GoodsTypeParamsModuleBean();
		bean.count = data.count;
		bean.properties = data.properties;
		// A null properties list becomes an empty ArrayList, so receivers can iterate it without a
		// null check.
		if (data.properties == null) bean.properties = new ArrayList<>();
		responseBean.data = bean;
		callBack.onSuccess(responseBean);
	}

	@Override
	public void onError(ResponseBean responseBean) {
		callBack.onError(responseBean);
	}
}
