/*
 * Decodes an image reply into a single GoodsImgBean and reports it through the callback. Only
 * status 200 is parsed. The body is first read as ModelLike, and a non-null msg yields an empty
 * bean. Otherwise the body is read as a String-to-GoodsImgBean map. Other statuses and any decode
 * exception report a fixed error text with status and headers.
 */
package com.solnerio.apis.mlldescription;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mlldescription.bean.GoodsImgBean;
import com.solnerio.apis.mllybjroom.bean.ModelLike;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;

class GoodsImgResponseHandler extends TextHttpResponseHandler {
	final MllApi resolver;
	final ResponseBean response;
	final HttpCallBack callback;

	GoodsImgResponseHandler(MllApi resolver1, ResponseBean response1,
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
		// An empty body returns with no callback.
		if (s.equals(""))
			return;
		if (i == 200)
			try {
				if (UILApplication.getInstance().gson.fromJson(s,
						ModelLike.class).msg != null) {
					response.data = new GoodsImgBean();
					callback.onSuccess(response);
				} else {
					// keeps the value of the last map entry
					GoodsImgBean obj = new GoodsImgBean();
					// The loop body is empty, and the update clause assigns each entry's value in
					// turn. An empty map leaves obj as the new bean. For two entries A then B in
					// HashMap iteration order, which need not match the JSON order, obj ends as B.
					for (Iterator iterator = ((HashMap) UILApplication
							.getInstance().gson.fromJson(s,
									(new GoodsImgTypeToken(this)).getType()))
							.entrySet().iterator(); iterator.hasNext(); obj = (GoodsImgBean) ((Map.Entry) iterator
							.next()).getValue())
						;
					response.data = obj;
					callback.onSuccess(response);

				}
			} catch (Exception e) {
				response.code = i;
				response.errorMsg = "获取数据错误";
				response.headers = aheader;
				callback.onError(response);
			}
		else {
			response.code = i;
			response.errorMsg = "获取数据错误";
			response.headers = aheader;
			callback.onError(response);
		}
	}
}
