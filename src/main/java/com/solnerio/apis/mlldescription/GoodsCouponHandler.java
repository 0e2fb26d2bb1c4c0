/*
 * Decodes a reply into nested lists of GoodsCouponBean with the application-wide Gson instance and
 * passes them to the callback. Failed requests forward the raw body as the error message.
 */
package com.solnerio.apis.mlldescription;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;

class GoodsCouponHandler extends TextHttpResponseHandler {
	final MllApi resolver;
	final ResponseBean response;
	final HttpCallBack callback;

	GoodsCouponHandler(MllApi resolver1, ResponseBean response1,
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
		// An empty body returns at once, and no callback is made for it.
		if (s.equals(""))
			return;
		else {
			// Gson needs the full List<List<GoodsCouponBean>> type, which only the token subclass
			// can carry, so a new token is built for each reply.
			response.data = UILApplication
					.getInstance()
					.gson
					.fromJson(s, (new GoodsCouponTypeToken(this)).getType());
			callback.onSuccess(response);
			return;
		}
	}

}
