/*
 * Turns a suit-detail reply into a ModelDetailBean and stamps it with the version that
 * YbjModelApi.getModelDetail checks on cache reads. It then caches the bean under the detail key
 * plus the suit id and hands it to the callback inside the ResponseBean that getModelDetail
 * created.
 */
package com.solnerio.apis.mllybjroom;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllybjroom.bean.ModelDetailBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;

class YbjDetailHandler extends TextHttpResponseHandler {
    private final ResponseBean response;
    final HttpCallBack callback;
    final String suitId;
    final YbjModelApi api;

    YbjDetailHandler(YbjModelApi api, ResponseBean response,String page, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.suitId = page;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode == 200) {
            try {
                ModelDetailBean bean = api.gson.fromJson(responseString, ModelDetailBean.class);
                // The cache read accepts only beans whose version equals this string, so this
                // stamp is what lets the cached copy be reused.
                bean.version = "5.7.8";
                response.data = bean;
                api.cache.put("http://www.shop.example/mll_api/api/app_ybj2_detailCacheKey" + suitId, bean, 7200);
                callback.onSuccess(response);
            } catch (Exception e) {
                response.code = statusCode;
                response.errorMsg = "获取数据失败";
                response.headers = headers;
                callback.onError(response);
            }
        } else {
            response.code = statusCode;
            response.errorMsg = "获取数据失败";
            response.headers = headers;
            callback.onError(response);
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String errorMsg, Throwable throwable) {
        response.code = statusCode;
        response.errorMsg = errorMsg;
        response.headers = headers;
        response.throwable = throwable;
        callback.onError(response);

    }
}
