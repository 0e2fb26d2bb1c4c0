/*
 * Parses a reply into a Map for the callback. On success, it also hands every Set-Cookie response
 * header to CookieHttpUtils with the resolver's context and the given domain. Parse errors,
 * exceptions during cookie handling and failed requests all reach onError with the resolver's busy
 * message.
 */
package com.solnerio.apis.mlldescription;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.CookieHttpUtils;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BufferedHeader;

class SetCookieHandler extends TextHttpResponseHandler {
	final MllApi resolver;
	final ResponseBean response;
	final String domain;
	final HttpCallBack callback;

	SetCookieHandler(MllApi resolver, ResponseBean response, String domain,
			HttpCallBack callback) {
		super();
		this.resolver = resolver;
		this.response = response;
		this.domain = domain;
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
			if (headers.length > 0) {
				ArrayList arrayList = new ArrayList();
				int j = headers.length;
				// Walks every header, collecting those whose name equals Set-Cookie exactly, with
				// case-sensitive matching. For headers Content-Type, Set-Cookie a and Set-Cookie
				// b, two entries are passed on; with none, no cookie call is made.
				for (int i = 0;; i++) {
					if (i >= j) {
						if (arrayList.size() > 0) {
							CookieHttpUtils.setCookiesFromHeaders(
									this.resolver.context, arrayList,
									this.domain);
						}
						break;
					}
					// Each header is cast to BufferedHeader. A ClassCastException lands in the
					// catch, and the reply is then reported through onError.
					BufferedHeader bufferedHeaderTmp = (BufferedHeader) headers[i];
					if ("Set-Cookie".equals(bufferedHeaderTmp.getName())) {
						arrayList.add(bufferedHeaderTmp);
					}
				}
			}
		} catch (Exception exception) {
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
