/*
 * Passes the response of UserCenterClient.sendFeedback, started by
 * UserCenterProvider.submitFeedback, unchanged to the caller's callback for both success and
 * error.
 */
package com.solnerio.contentprovider.mllusercenter;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class ForwardCallBackFeedback implements HttpCallBack {
	final UserCenterProvider owner;
	final HttpCallBack callback;

	ForwardCallBackFeedback(UserCenterProvider ref, HttpCallBack aCallBack) {
		owner = ref;
		callback = aCallBack;
	}

	@Override
	public void onSuccess(ResponseBean responseFrom) {
		callback.onSuccess(responseFrom);
	}

	@Override
	public void onError(ResponseBean responseFrom) {
		callback.onError(responseFrom);
	}
}
