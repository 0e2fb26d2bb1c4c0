/*
 * Wraps the callback that UserCenterProvider.logout passes to UserCenterClient.logout. A reply
 * reaches the caller only through the method of the same kind.
 */
package com.solnerio.contentprovider.mllusercenter;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * Relays responses unchanged. With no callback, a success or an error is dropped.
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
		// The null check runs on every reply rather than in the constructor, so a wrapper built
		// with null is valid and stays silent.
		if (callback != null) {
			callback.onSuccess(responseFrom);
		}
	}

	@Override
	public void onError(ResponseBean responseFrom) {
		if (callback != null) {
			callback.onError(responseFrom);
		}
	}
}
