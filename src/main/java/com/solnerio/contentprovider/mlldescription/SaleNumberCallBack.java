/*
 * Handles the sales count reply in the detail fan-out: GoodsDetaileInfoHandler reads the response
 * map and updates the shared bean, which is then delivered in place of the raw data.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.Map;

class SaleNumberCallBack implements HttpCallBack {

	final GoodsDetailService service;
	final HttpCallBack callBack;
	final GoodsDetaileInfoBean bean;

	SaleNumberCallBack(GoodsDetailService goodsdetailservice, GoodsDetaileInfoBean goodsdetailinfobean, HttpCallBack httpcallback) {
		service = goodsdetailservice;
		bean = goodsdetailinfobean;
		callBack = httpcallback;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		// A new handler is built around this response only, and it writes into the existing bean
		// rather than creating one.
		new GoodsDetaileInfoHandler((Map) responseBean.data).updateGoodsSaleNumber(bean);
		responseBean.data = bean;
		callBack.onSuccess(responseBean);
	}

	@Override
	public void onError(ResponseBean responseBean) {
	}
}
