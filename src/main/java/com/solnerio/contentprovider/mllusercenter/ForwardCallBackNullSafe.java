package com.solnerio.contentprovider.mllusercenter;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * Relays responses unchanged. A success with no callback is dropped, but an error still needs a
 * callback.
 */
class  ForwardCallBackNullSafe implements HttpCallBack {
	final UserCenterProvider owner;
	final HttpCallBack callback;

	 ForwardCallBackNullSafe(UserCenterProvider ref, HttpCallBack aCallBack) {
		owner = ref;
		callback = aCallBack;
	}

	@Override
	public void onSuccess(ResponseBean responseFrom) {
		// With no callback given, the success response is silently ignored.
		if (callback != null) {
			callback.onSuccess(responseFrom);
		}
	}

	@Override
	public void onError(ResponseBean responseFrom) {
		callback.onError(responseFrom);
	}
}
