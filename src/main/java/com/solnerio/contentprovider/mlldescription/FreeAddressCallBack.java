/*
 * Reduces the ad data response to one display string: the desc of the first address entry whose
 * order is "2", or a fixed fallback text when there is none.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.List;
import java.util.Map;

class FreeAddressCallBack implements HttpCallBack {

	final GoodsDetailService service;
	final HttpCallBack callBack;

	FreeAddressCallBack(GoodsDetailService goodsdetailservice, HttpCallBack httpcallback) {
		service = goodsdetailservice;
		callBack = httpcallback;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		Map<String, Object> detail = (Map<String, Object>) responseBean.data;
		if(detail != null) {
			List<Map<String,Object>> list = (List<Map<String,Object>>) detail.get("m_goodsdetailaddress");
			if(list != null && !list.isEmpty()) {
				for(Map<String,Object> item : list) {
					// The order value must be the String "2", so a numeric 2 does not match; a
					// null desc becomes the text "null" through String.valueOf.
					if("2".equals(item.get("order"))) {
						responseBean.data = String.valueOf(item.get("desc"));
						callBack.onSuccess(responseBean);
						return;
					}
				}
			}
		}
		// Reached for a null body, a missing or empty list, or no matching entry.
		responseBean.data = "免费获取地址";
		callBack.onSuccess(responseBean);
	}

	@Override
	public void onError(ResponseBean responseBean) {
		callBack.onError(responseBean);
	}
}
