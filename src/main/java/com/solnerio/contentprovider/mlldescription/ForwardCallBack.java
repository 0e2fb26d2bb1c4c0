/*
 * Relays the API response to the wrapped callback without changing it. getBrandInfo passes it as
 * the callback of the voucher captcha request, and errors also go through untouched.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.Map;

class ForwardCallBack implements HttpCallBack {

	final GoodsDetailService service;
	final HttpCallBack callBack;

	ForwardCallBack(GoodsDetailService goodsdetailservice, HttpCallBack httpcallback) {
		service = goodsdetailservice;
		callBack = httpcallback;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		Map<String, Object> detail = (Map<String, Object>) responseBean.data;
		callBack.onSuccess(responseBean);
	}

	@Override
	public void onError(ResponseBean responseBean) {
		callBack.onError(responseBean);
	}
}
