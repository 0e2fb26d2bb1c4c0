/*
 * Callback pair for one request: the result bean reaches onSuccess or onError.
 */
package com.solnerio.sdk.intercallback;

import com.solnerio.sdk.bean.ResponseBean;

/**
 * Receives the result of a request.
 */
public interface HttpCallBack<T> {

	void onSuccess(ResponseBean<T> bean);

	void onError(ResponseBean<T> bean);
}
