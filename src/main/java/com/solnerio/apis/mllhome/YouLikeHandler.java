/*
 * Handles the reply for HomeApi.getYouLike. It logs the raw body and parses a 200 body into a
 * YouLikeBean. It then caches the bean under the request URL and hands the response to the
 * callback. Other statuses, parse failures and transport failures go to HomeApi.notifyError.
 */
package com.solnerio.apis.mllhome;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.Logger2;

import org.apache.http.Header;

class YouLikeHandler extends TextHttpResponseHandler {

    final HomeApi api;
    final ResponseBean response;
    /**
     * The full request URL with goods id and paging, the same string getYouLike looks up, so a
     * cached page is found again by an identical call.
     */
    final String cacheKey;
    final HttpCallBack callback;

    YouLikeHandler(HomeApi api, ResponseBean response, String cacheKey, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger2.logInfo("", responseString);
        if (statusCode == 200) {
            try {
                // Taken from the same UILApplication singleton that HomeApi's gson field is read
                // from.
                Gson gson = UILApplication.getInstance().gson;
                YouLikeBean youLikeBean = gson.fromJson(responseString, YouLikeBean.class);
                response.data = youLikeBean;
                // Stored with a lifetime argument of 3600 * 24 = 86400. A later getYouLike with
                // the same URL gets this bean with isFromCache set to 1 while the cache still
                // returns it.
                api.cache.put(cacheKey, youLikeBean, 3600 * 24);
                // Runs inside the try, so an exception thrown by the callback also reaches
                // notifyError.
                callback.onSuccess(response);
            } catch (Exception e) {
                api.notifyError(response, statusCode, headers, "", e, callback);
            }
        } else {
            api.notifyError(response, statusCode, headers, "", null, callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
        api.notifyError(response, statusCode, headers, responseString, e, callback);
    }
}
