/*
 * Reply handler whose success path only writes the body to the error log under its own tag. On
 * failure, the shared ResponseBean gets the status, raw body and headers, and onError is called.
 */
package com.solnerio.apis.mlldescription;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;

class GoodsSelfeditLogHandler extends TextHttpResponseHandler {
	final MllApi resolver;
	final ResponseBean response;
	final HttpCallBack callback;

	GoodsSelfeditLogHandler(MllApi resolver1, ResponseBean response1,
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
		// Neither the ResponseBean nor the callback is touched here.
		Log.e("getGoodsSelfedit", s);
	}
}
