/*
 * Each public method builds a fresh ResponseBean tagged with the caller's flagId. It then either
 * answers from the "ybj_model" cache or starts an asynchronous GET whose handler class fills that
 * bean and calls back. List and detail requests read the cache first and accept an entry only when
 * its version field equals the current version string, which their handlers write before storing.
 * Picture and like requests always go to the network and never touch the cache.
 */
package com.solnerio.apis.mllybjroom;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solnerio.apis.mllybjroom.bean.ModelDetailBean;
import com.solnerio.apis.mllybjroom.bean.ModelListsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.CookieHttpUtils;
import com.solnerio.utils.Logger2;

public class YbjModelApi {
    /**
     * Shared with the handlers, which parse through it; YbjImagesHandler uses the application Gson
     * directly instead.
     */
    final Gson gson;
    /**
     * Written by the list and detail handlers and read back here, so key strings must match on
     * both sides.
     */
    final MLLCache cache;

    public YbjModelApi(Context context) {
        cache = MLLCache.get(context, "ybj_model");
        gson = UILApplication.getInstance().gson;
    }

    public void getModelList(String flagId, final String page, final HttpCallBack callBack) {
        final ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        String lastCacheKey = "http://www.shop.example/mll_api/api/app_ybj2_listCacheKey" + page + "49";
        // The instanceof test turns a miss, or an object of another type under this key, into
        // null.
        Object cached = cache.getAsObject(lastCacheKey);
        ModelListsBean bean = cached instanceof ModelListsBean ? (ModelListsBean) cached : null;
        // A hit calls back synchronously on the caller's thread, sets isFromCache to 1 and sends
        // no request.
        if (bean != null && !TextUtils.isEmpty(bean.version) && ("5.7.8").equals(bean.version)) {
            response.data = bean;
            response.isFromCache = 1;
            callBack.onSuccess(response);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("page", page);
        // The size must stay 49 while the cache key ends in 49, or cached pages would no longer
        // match what was requested.
        params.put("size", 49);
        AsyncHttpResponseHandler handler = new YbjListHandler(this, response, page, callBack);

        CookieHttpUtils.getAllowingRedirects("http://www.shop.example/mll_api/api/app_ybj2_list", params, handler);
    }

    public void getSuitPictures(String flagId, String requestValue, final HttpCallBack callBack) {
        final ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        // A new client with a 6000 ms timeout is built per call instead of going through
        // CookieHttpUtils.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(6000);
        RequestParams params = new RequestParams();
        params.put("suit_id", requestValue);
        String url = "http://www.shop.example/mll_api/api/app_ybj2_pic";
        client.get(url, params, new YbjImagesHandler(this, response, callBack));
    }

    public void getModelDetail(String flagId, final String ybjSuitId, final HttpCallBack callBack) {
        final ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        Logger2.logVerbose("suit_id", ybjSuitId);
        String cacheKey = "http://www.shop.example/mll_api/api/app_ybj2_detailCacheKey" + ybjSuitId;
        Object cached = cache.getAsObject(cacheKey);
        ModelDetailBean bean = cached instanceof ModelDetailBean ? (ModelDetailBean) cached : null;
        // Calling equals on the constant also rejects a null version, so beans cached without the
        // stamp are fetched again.
        if (bean != null && ("5.7.8").equals(bean.version)) {
            response.data = bean;
            response.isFromCache = 1;
            callBack.onSuccess(response);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("suit_id", ybjSuitId);
        String url = "http://www.shop.example/mll_api/api/app_ybj2_detail";
        AsyncHttpResponseHandler handler = new YbjDetailHandler(this, response, ybjSuitId, callBack);

        CookieHttpUtils.getAllowingRedirects(url, params, handler);
    }

    public void likeModel(String flagId, String requestValue, final HttpCallBack callBack) {
        final ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        RequestParams params = new RequestParams();
        params.put("expr_id", requestValue);
        String url = "http://www.shop.example/core_api/PushMem/apiSetYbjLikeAdd/";
        AsyncHttpResponseHandler handler = new YbjLikeHandler(this, response, callBack);

        CookieHttpUtils.getAllowingRedirects(url, params, handler);
    }
}
