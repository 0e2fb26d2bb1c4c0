/*
 * Reduces the cart response to a single int, the sum of goods_number across every entry of
 * goods_list.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.List;
import java.util.Map;

class GoodsNumberCallBack implements HttpCallBack {

	final GoodsDetailService service;
	final HttpCallBack callBack;

	GoodsNumberCallBack(GoodsDetailService goodsdetailservice, HttpCallBack httpcallback) {
		service = goodsdetailservice;
		callBack = httpcallback;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		Map<String, Object> detail = (Map<String, Object>) responseBean.data;
		// Stays 0 when the body or the list is missing.
		int num = 0;
		if (detail != null) {
			List<Map<String,Object>> goodsList = (List<Map<String,Object>>) detail.get("goods_list");
			if(goodsList != null) {
				for(Map<String,Object> goods : goodsList) {
					// Each goods_number must be a String holding an integer, or the cast or
					// parseInt throws; values "2" and "3" give 5.
					num += Integer.parseInt((String)goods.get("goods_number"));
				}
			}
		}
		responseBean.data = num;
		callBack.onSuccess(responseBean);
	}

	@Override
	public void onError(ResponseBean responseBean) {
		callBack.onError(responseBean);
	}
}
