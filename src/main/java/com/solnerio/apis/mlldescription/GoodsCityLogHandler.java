/*
 * Handles the reply of a request whose body is only written to the error log. On failure, the
 * status, raw body and headers are copied into the shared ResponseBean and sent to onError.
 */
package com.solnerio.apis.mlldescription;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;

/**
 * 获取城市数据
 */
class GoodsCityLogHandler extends TextHttpResponseHandler {
	final MllApi resolver;
	final ResponseBean response;
	final HttpCallBack callback;

	GoodsCityLogHandler(MllApi resolver1, ResponseBean response1,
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
		// This path logs the body and returns without touching the ResponseBean or calling the
		// callback.
		Log.e("getGoodsCity", s);
	}
}
