/*
 * Parses the reply as a List of ExprBean using ExprListCacheTypeToken, caches the raw JSON text
 * under a fixed prefix plus the caller's suffix, and hands the list to the callback via the
 * ResponseBean. The status code is not checked, so any body that reaches onSuccess is parsed.
 * Parse or cache exceptions go to HomeApi.notifyError with empty content.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.List;

import org.apache.http.Header;

class ExprListCacheHandler extends TextHttpResponseHandler {
    final HomeApi api;
    final String cacheKeySuffix;
    final ResponseBean response;
    final HttpCallBack callback;

    ExprListCacheHandler(HomeApi api, String cacheKeySuffix, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.cacheKeySuffix = cacheKeySuffix;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        try {
            List<ExprBean> lit = api.gson.fromJson(content, new ExprListCacheTypeToken(this).getType());
            // The string is stored, not the list, and with no expiry argument, so a reader must
            // parse it again as a List of ExprBean.
            api.cache.put("http://www.rallelin.com/mll_api/api/exprListCityCacheKey" + cacheKeySuffix, content);
            response.data = lit;
            callback.onSuccess(response);
        } catch (Exception e) {
            api.notifyError(response, statusCode, headers, "", e, callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        api.notifyError(response, statusCode, headers, content, error, callback);
    }
}
