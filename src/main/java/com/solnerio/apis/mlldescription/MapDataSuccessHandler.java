/*
 * Parses a reply body as a JSON Map and reports it through the callback. When the request fails,
 * the raw failure body becomes the error text.
 */
package com.solnerio.apis.mlldescription;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.Map;

import org.apache.http.Header;

class MapDataSuccessHandler extends TextHttpResponseHandler {
	final MllApi resolver;
	final ResponseBean response;
	final HttpCallBack callback;

	MapDataSuccessHandler(MllApi resolver1, ResponseBean response1,
			HttpCallBack callback1) {
		super();
		resolver = resolver1;
		response = response1;
		callback = callback1;
	}

	@Override
	public void onFailure(int i, Header[] aheader, String s, Throwable throwable) {
		response.code = i;
		response.errorMsg = s;
		response.headers = aheader;
		callback.onError(response);
	}

	@Override
	public void onSuccess(int i, Header[] aheader, String s) {
		response.code = i;
		response.headers = aheader;
		try {
			Map map = JSONObject.parseObject(s, Map.class);
			response.data = map;
			// This call is inside the try, so an exception thrown by the callback's onSuccess is
			// caught and followed by onError on the same ResponseBean.
			callback.onSuccess(response);
		} catch (Exception e) {
			response.errorMsg = resolver.getBusyMessage();
			callback.onError(response);
		}
	}
}
