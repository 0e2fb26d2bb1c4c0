/*
 * Parses keyword-category responses into CatogyLisyByKeywordsBean, caches the parsed bean and
 * hands it to the callback through the shared ResponseBean; every failure path ends in
 * HomeApi.notifyError. The cache key is a fixed prefix joined to the suffix the caller chooses, so
 * reading the cache back needs the same suffix.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.CatogyLisyByKeywordsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.Logger2;

import org.apache.http.Header;

class CategoryKeywordsHandler extends TextHttpResponseHandler {
    final HomeApi api;
    final String cacheKeySuffix;
    final ResponseBean response;
    final HttpCallBack callback;

    CategoryKeywordsHandler(HomeApi api, String cacheKeySuffix, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.cacheKeySuffix = cacheKeySuffix;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        if (statusCode == 200) {
            try {
                CatogyLisyByKeywordsBean data = api.gson.fromJson(content, CatogyLisyByKeywordsBean.class);
                // An empty body makes Gson return null, so toString throws here and the catch
                // reports it instead of caching a null entry.
                Logger2.logVerbose("getCatogyLisyByKeywords", data.toString());
                // 缓存一小时
                api.cache.put("http://m.rallelin.com/suggestion/CacheKey" + cacheKeySuffix, data, 3600);
                response.data = data;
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
