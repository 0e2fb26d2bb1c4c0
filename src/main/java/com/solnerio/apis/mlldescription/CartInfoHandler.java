/*
 * Receives the cart_info reply requested by MllApi.getCartInfo and passes it on as a ResponseBean.
 * Success parses the body into a Map and sets data, code and headers before onSuccess. Unparseable
 * text or a failed request both end in onError, with errorMsg taken from MllApi.getBusyMessage.
 */
package com.solnerio.apis.mlldescription;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.Map;

import org.apache.http.Header;

class CartInfoHandler extends TextHttpResponseHandler {

	ResponseBean responseBean;
	HttpCallBack cb;
	MllApi      api;

	CartInfoHandler(MllApi api, ResponseBean responseBean, HttpCallBack cb) {
		this.cb = cb;
		this.responseBean = responseBean;
		this.api = api;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		Map couponMap;
		try {
			couponMap = JSON.parseObject(responseString, Map.class);
			responseBean.code = statusCode;
			responseBean.headers = headers;
			responseBean.data = couponMap;
		} catch (Exception e) {
			responseBean.errorMsg = api.getBusyMessage();
			cb.onError(responseBean);
			return;

		}
		cb.onSuccess(responseBean);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		// The failure body in responseString and the throwable are not kept; the caller only sees
		// the status code, headers and the fixed busy text.
		responseBean.code = statusCode;
		responseBean.errorMsg = api.getBusyMessage();
		responseBean.headers = headers;
		cb.onError(responseBean);
	}

}
