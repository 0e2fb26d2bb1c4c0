/*
 * Parses search keyword replies into SearchKeyWordBean, caches the bean under the caller's key and
 * passes it through the ResponseBean. Non-200 statuses and exceptions are reported to
 * HomeApi.notifyError with empty content.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllcategory.bean.SearchKeyWordBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;

class SearchKeyWordHandler extends TextHttpResponseHandler {
    final HomeApi api;
    final ResponseBean response;
    final String cacheKey;
    final HttpCallBack callback;

    SearchKeyWordHandler(HomeApi api, ResponseBean response, String cacheKey, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        // A null body ends handling here, before the status check, so neither the callback nor
        // notifyError runs.
        if (content == null) return;

        if (statusCode == 200) {
            try {
                SearchKeyWordBean data = api.gson.fromJson(content, SearchKeyWordBean.class);
                response.data = data;
                // 缓存一小时
                api.cache.put("" + cacheKey, data, 3600);
                callback.onSuccess(response);
            } catch (Exception e) {
                api.notifyError(response, statusCode, headers, "", e, callback);
            }
        } else {
            api.notifyError(response, statusCode, headers, "", null, callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        api.notifyError(response, statusCode, headers, content, error, callback);
    }
}
