/*
 * Parses a 200 reply with the MatcjGoodsListTypeToken type, wraps the list in a MyBean, caches
 * that bean under the caller's key and passes it on through the ResponseBean. Non-200 statuses and
 * any exception are reported through HomeApi.notifyError with empty content. The raw body is
 * logged after either branch.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.MyBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.Logger2;

import java.util.List;

import org.apache.http.Header;

class MyListHandler extends TextHttpResponseHandler {
    final HomeApi api;
    final ResponseBean response;
    final String cacheKey;
    final HttpCallBack callback;

    MyListHandler(HomeApi api, ResponseBean response, String cacheKey, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        if (statusCode == 200) {
            try {
                List list = api.gson.fromJson(content, new MatcjGoodsListTypeToken(this).getType());
                MyBean data = new MyBean();
                data.lit = list;
                response.data = data;
                // 缓存一天
                api.cache.put(cacheKey, data, 86400);
                callback.onSuccess(response);
            } catch (Exception e) {
                api.notifyError(response, statusCode, headers, "", e, callback);
            }
        } else {
            api.notifyError(response, statusCode, headers, "", null, callback);
        }
        Logger2.logInfo("", content);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        api.notifyError(response, statusCode, headers, content, error, callback);
    }
}
