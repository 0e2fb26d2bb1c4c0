/*
 * Parses a reply body as a JSON Map and passes it to the callback only when parsing succeeds.
 * Malformed bodies and failed requests produce no callback at all.
 */
package com.solnerio.apis.mlldescription;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.Map;

import org.apache.http.Header;

class SilentMapFailureHandler extends TextHttpResponseHandler {
	final MllApi resolver;
	final ResponseBean response;
	final HttpCallBack callback;

	SilentMapFailureHandler(MllApi resolver, ResponseBean response,
			HttpCallBack callback) {
		super();
		this.resolver = resolver;
		this.response = response;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String str) {
		Map response1;
		try {
			response1 = JSONObject.parseObject(str, Map.class);
			this.response.code = statusCode;
			this.response.headers = headers;
			this.response.data = response1;
		} catch (Exception exception) {
			// Parse errors are swallowed: the ResponseBean is left unchanged and the caller is not
			// notified.
			return;
		}
		this.callback.onSuccess(this.response);
	}

	/**
	 * Failures are dropped without touching the ResponseBean or the callback.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String str,
			Throwable throwable) {
	}
}
