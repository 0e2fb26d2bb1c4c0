/*
 * Relays success and error responses unchanged to the wrapped callback; getGoodsList uses it for
 * the goods comments request, so that caller receives the raw response.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class RelayCallBack implements HttpCallBack {

	final GoodsDetailService service;
	final HttpCallBack callBack;

	RelayCallBack(GoodsDetailService goodsdetailservice, HttpCallBack httpcallback) {
		service = goodsdetailservice;
		callBack = httpcallback;
	}

	@Override
	public void onSuccess(ResponseBean response) {
		callBack.onSuccess(response);
	}

	@Override
	public void onError(ResponseBean responseBean) {
		callBack.onError(responseBean);
	}

}
