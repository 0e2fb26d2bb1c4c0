/*
 * Parses a reply body as a JSON Map into the shared ResponseBean and reports it. Unparseable
 * bodies and failed requests both reach onError with the resolver's busy message rather than the
 * server's text.
 */
package com.solnerio.apis.mlldescription;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.Map;

import org.apache.http.Header;

class MapErrorCallbackHandler extends TextHttpResponseHandler {
	final MllApi resolver;
	final ResponseBean response;
	final HttpCallBack callback;

	MapErrorCallbackHandler(MllApi resolver1, ResponseBean response1,
			HttpCallBack callback1) {
		super();
		resolver = resolver1;
		response = response1;
		callback = callback1;
	}

	@Override
	public void onFailure(int i, Header[] aheader, String s, Throwable throwable) {
		response.code = i;
		response.errorMsg = resolver.getBusyMessage();
		response.headers = aheader;
		callback.onError(response);
	}

	@Override
	public void onSuccess(int i, Header[] aheader, String s) {
		Map map;
		try {
			// Code, headers and data are written only after a successful parse. onSuccess runs
			// outside the try, so callback exceptions are not rerouted to onError.
			map = JSONObject.parseObject(s, Map.class);
			response.code = i;
			response.headers = aheader;
			response.data = map;
		} catch (Exception e) {
			response.errorMsg = resolver.getBusyMessage();
			callback.onError(response);
			return;
		}
		callback.onSuccess(response);
	}
}
