/*
 * Maps a text reply to a fastjson-parsed Map, fills the given ResponseBean with it along with the
 * status and headers, and calls onSuccess. Malformed JSON and request failures both call onError
 * with the resolver's busy message.
 */
package com.solnerio.apis.mlldescription;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.Map;

import org.apache.http.Header;

class MapSubmitHandler extends TextHttpResponseHandler {
	final MllApi resolver;
	final ResponseBean response;
	final HttpCallBack callback;

	MapSubmitHandler(MllApi resolver, ResponseBean response,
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
			// The bean is updated only after parsing, so a parse error reaches onError without the
			// current status or headers. The failure path below does set both.
			response1 = JSONObject.parseObject(str, Map.class);
			this.response.code = statusCode;
			this.response.headers = headers;
			this.response.data = response1;
		} catch (Exception e) {
			this.response.errorMsg = this.resolver.getBusyMessage();
			this.callback.onError(this.response);
			return;
		}
		this.callback.onSuccess(this.response);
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
