/*
 * Keeps the context and callback given to its constructor, which also calls MLLCache.get with that
 * context without keeping the returned value.
 */
package com.solnerio.utils;

import android.content.Context;

import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.intercallback.HttpCallBack;

public class LoginUtil {
	
	private Context mContext;
	
	private HttpCallBack httpCallBack;

	private MLLCache mllCache;

	public LoginUtil(Context context, HttpCallBack httpCallBack) {
		this.mContext = context;
		this.httpCallBack = httpCallBack;
		MLLCache.get(mContext);
	}
}
