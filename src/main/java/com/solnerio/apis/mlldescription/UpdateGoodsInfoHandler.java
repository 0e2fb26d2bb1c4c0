/*
 * Logs the raw reply text, then hands it unparsed to the callback as data. Failed requests report
 * status, headers and the resolver's busy message to onError.
 */
package com.solnerio.apis.mlldescription;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;

class UpdateGoodsInfoHandler extends TextHttpResponseHandler {
	final MllApi resolver;
	final ResponseBean response;
	final HttpCallBack callback;

	UpdateGoodsInfoHandler(MllApi resolver, ResponseBean response,
			HttpCallBack callback) {
		super();
		this.resolver = resolver;
		this.response = response;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int i, Header[] aheader, String s) {
		Log.e("updateGoodsInfo", s);
		response.code = i;
		response.headers = aheader;
		// data holds the body String itself, so callers receive a String rather than a Map.
		response.data = s;
		callback.onSuccess(response);
	}

	@Override
	public void onFailure(int i, Header[] aheader, String s, Throwable throwable) {
		response.code = i;
		// The server's failure text is not used here; the busy message replaces it.
		response.errorMsg = resolver.getBusyMessage();
		response.headers = aheader;
		callback.onError(response);
	}
}
