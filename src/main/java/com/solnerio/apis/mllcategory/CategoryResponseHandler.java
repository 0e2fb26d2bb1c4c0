/*
 * Parses the catalogue reply into GoodsSortBean, caches it and delivers it through the bean
 * CategoryApi.getCategory prepared. Parse problems and non-200 statuses both report "数据获取失败" with
 * the status code and headers. A transport failure passes the raw response body as the message
 * instead.
 */
package com.solnerio.apis.mllcategory;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllcategory.bean.GoodsSortBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import java.net.HttpURLConnection;

import org.apache.http.Header;

class CategoryResponseHandler extends TextHttpResponseHandler {
    final CategoryApi owner;
    final ResponseBean response;
    final HttpCallBack callback;

    CategoryResponseHandler(CategoryApi owner, ResponseBean response, HttpCallBack callback) {
        this.owner = owner;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode == HttpURLConnection.HTTP_OK) {
            try {
                GoodsSortBean sortBean = UILApplication.getInstance().gson.fromJson(responseString, GoodsSortBean.class);
                response.data = sortBean;
                // Stored with no lifetime argument under the same literal URL getCategory looks
                // up; changing one without the other stops cache hits.
                owner.cache.put("http://www.homestore.example/solr_api/solr-manage/catalog/", sortBean);
                callback.onSuccess(response);
            } catch (Exception e) {
                response.code = statusCode;
                response.errorMsg = "数据获取失败";
                response.headers = headers;
                callback.onError(response);
            }
        } else {
            response.code = statusCode;
            response.errorMsg = "数据获取失败";
            response.headers = headers;
            callback.onError(response);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        response.code = statusCode;
        response.errorMsg = responseString;
        response.headers = headers;
        callback.onError(response);
    }
}
