/*
 * Decodes a reviews reply into a ReviewsBean with fastjson and reports it through the callback.
 * Decode errors and failed requests report status, headers and the resolver's busy message to
 * onError.
 */
package com.solnerio.apis.mlldescription;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mlldescription.bean.ReviewsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;

class ReviewsResponseHandler2 extends TextHttpResponseHandler {
	final MllApi resolver;
	final ResponseBean response;
	final HttpCallBack callback;

	ReviewsResponseHandler2(MllApi resolver, ResponseBean response,
			HttpCallBack callback) {
		super();
		this.resolver = resolver;
		this.response = response;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String str) {
		ReviewsBean response1;
		try {
			response1 = JSONObject.parseObject(str, ReviewsBean.class);
			// Success stores only data, leaving code and headers as they were. The callback runs
			// inside the try, so an exception it throws is caught and answered with onError as
			// well.
			this.response.data = response1;
			this.callback.onSuccess(this.response);
		} catch (Exception e) {
			this.response.code = statusCode;
			this.response.errorMsg = this.resolver.getBusyMessage();
			this.response.headers = headers;
			this.callback.onError(this.response);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String str,
			Throwable throwable) {
		this.response.code = statusCode;
		this.response.errorMsg = this.resolver.getBusyMessage();
		this.response.headers = headers;
		this.callback.onError(this.response);
	}
}
