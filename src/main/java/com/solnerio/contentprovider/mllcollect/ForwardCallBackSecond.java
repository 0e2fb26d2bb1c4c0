/*
 * Forwards success and error responses unchanged to the wrapped callback. CollectRequest uses it
 * when removing goods from the collection.
 */
package com.solnerio.contentprovider.mllcollect;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class ForwardCallBackSecond implements HttpCallBack {
	final CollectRequest instance;
	final HttpCallBack callBack;

	ForwardCallBackSecond(CollectRequest instance, HttpCallBack callBack) {
		this.instance = instance;
		this.callBack = callBack;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		callBack.onSuccess(responseBean);
	}

	@Override
	public void onError(ResponseBean errorBean) {
		callBack.onError(errorBean);
	}
}
