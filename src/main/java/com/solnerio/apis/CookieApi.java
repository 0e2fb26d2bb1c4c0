/*
 * Requests a session id from the shop server and, when a Set-Cookie header carries an ECS_ID
 * element, stores it together with a device-id cookie in a persistent store that is then installed
 * on the shared HttpUtil client. Both outcomes reach the caller through HttpCallBack.onSuccess,
 * with ResponseBean.code 1 for success and 0 for failure, so callers must check code rather than
 * which callback method ran.
 */
package com.solnerio.apis;

import android.content.Context;

import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.AbAppUtil;
import com.solnerio.utils.HttpUtil;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BufferedHeader;

@SuppressWarnings("deprecation")
public class CookieApi {

	/**
	 * 加载cookie
	 * 
	 * @param context
	 * @param baseDate
	 *            返回的数据为ResponseBean
	 */
	public void getCookie(final Context context,
			final HttpCallBack baseDate) {
		HttpUtil.get("http://www.shop.example/ecsid_maker/?domain=.shop.example", new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String response) {
				// Only the first Set-Cookie header is examined; if headers is empty or any lookup
				// below finds nothing, control falls through to the failure report at the end.
				if (headers.length > 0) {
					// 查找Set-Cookie头
					BufferedHeader setCookieHeader = null;
					for (int i = 0; i < headers.length; i++) {
						BufferedHeader h = (BufferedHeader) headers[i];
						if ("Set-Cookie".equals(h.getName())) {
							setCookieHeader = h;
							break;
						}
					}
					if (setCookieHeader != null) {
						HeaderElement[] headerElement = setCookieHeader
								.getElements();
						if (headerElement.length > 0) {
							// 查找ECS_ID
							HeaderElement ECS_IDElemnt = null;
							// Among that header's elements, the first one named ECS_ID is used,
							// and its value becomes the server cookie.
							for (int i = 0; i < headerElement.length; i++) {
								HeaderElement h = headerElement[i];
								if ("ECS_ID".equals(h.getName())) {
									ECS_IDElemnt = h;
									break;
								}
							}
							if (ECS_IDElemnt != null) {
								// 创建localCookie
								BasicClientCookie localCookie = new BasicClientCookie(
										"MLL_CID", AbAppUtil.getDeviceId(context));
								// Both cookies use the leading-dot domain and root path so they
								// apply to every host and path under that domain.
								localCookie.setDomain(".shop.example");
								localCookie.setPath("/");
								// 创建ECS_IDCookie
								BasicClientCookie serverCookie = new BasicClientCookie(
										"ECS_ID", ECS_IDElemnt.getValue());
								serverCookie.setDomain(".shop.example");
								serverCookie.setPath("/");
								// 将Cookie放到asyncHttpClient的CookieStore中
								PersistentCookieStore myCookieStore = new PersistentCookieStore(
										context);
								myCookieStore.addCookie(localCookie);
								myCookieStore.addCookie(serverCookie);
								// Cookies are added before the store is installed and before the
								// availability flag is raised, so code that checks the flag finds
								// both cookies already present.
								HttpUtil.getClient().setCookieStore(
										myCookieStore);
								HttpUtil.setIsCookieAvailable(true);
								ResponseBean responseBean = new ResponseBean();
								responseBean.code = 1;
								responseBean.errorMsg = "成功";
								baseDate.onSuccess(responseBean);
								return;
							}
						}
					}
				}
				// Reached when the response has no Set-Cookie header or no ECS_ID element.
				loadCookieFailed(baseDate);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String content, Throwable error) {
				loadCookieFailed(baseDate);
			}
		});
	}

	/**
	 * Failure is reported through onSuccess with code 0, the same callback method used for
	 * success.
	 */
	private static void loadCookieFailed(HttpCallBack baseDate) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.code = 0;
		responseBean.errorMsg = "失败";
		baseDate.onSuccess(responseBean);
	}
}
