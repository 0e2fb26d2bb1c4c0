/*
 * Wraps a caller's HttpCallBack so that the response it receives carries the caller's flag in
 * flagId, whatever value the request set there.
 */
package com.solnerio.contentprovider;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * Hands the session id request's result on to the caller of
 * CityCookieManager.ensureRegionCookie under the caller's flag.
 */
class SessionCookieCallback implements HttpCallBack {
    final CityCookieManager manager;
    final String flag;
    final HttpCallBack callback;

    SessionCookieCallback(CityCookieManager manager, String flag, HttpCallBack callback) {
        this.manager = manager;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // flagId is overwritten before forwarding, so the caller can tell this response apart from
        // others that arrive at the same callback.
        bean.flagId = flag;
        callback.onSuccess(bean);
    }

    @Override
    public void onError(ResponseBean bean) {
        bean.flagId = flag;
        callback.onError(bean);
    }
}
