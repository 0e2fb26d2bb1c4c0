/*
 * Parses a model-list page into a ModelListsBean and stamps it with the version that getModelList
 * checks. It then caches the bean under the list key built from the page and the fixed size 49 and
 * reports it to the callback.
 */
package com.solnerio.apis.mllybjroom;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllybjroom.bean.ModelListsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;

class YbjListHandler extends TextHttpResponseHandler {
    private final ResponseBean response;
    final HttpCallBack callback;
    final String page;
    final YbjModelApi api;

    YbjListHandler(YbjModelApi api, ResponseBean response, String page, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String responseString) {
        // Unlike the detail handler, every status reaching onSuccess is parsed; a null bean from
        // an empty body throws at the version line and ends in onError.
        try {
            ModelListsBean bean = api.gson.fromJson(responseString, ModelListsBean.class);
            response.data = bean;
            bean.version = "5.7.8";
            // The key must equal lastCacheKey in getModelList: prefix, then page, then 49, so page
            // "3" gives a key ending in 349; the callback runs only if put succeeds.
            api.cache.put("http://www.shop.example/mll_api/api/app_ybj2_listCacheKey" + page + "49", bean, 7200);            callback.onSuccess(response);
        } catch (Exception e) {
            response.code = i;
            response.errorMsg = "数据获取失败";
            response.headers = headers;
            callback.onError(response);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String errorMsg, Throwable throwable) {
        response.code = i;
        response.errorMsg = errorMsg;
        response.headers = headers;
        response.throwable = throwable;
        callback.onError(response);
    }
}
