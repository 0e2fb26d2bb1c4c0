/*
 * Passes success and error responses unchanged to the wrapped callback. CollectRequest uses it
 * when adding goods to the collection.
 */
package com.solnerio.contentprovider.mllcollect;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class ForwardCallBack implements HttpCallBack {
	final CollectRequest owner;
	final HttpCallBack callBack;

	ForwardCallBack(CollectRequest owner, HttpCallBack callBack) {
		this.owner = owner;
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
