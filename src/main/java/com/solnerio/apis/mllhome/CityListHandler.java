/*
 * Handles the async HTTP reply for the city list request that HomeApi.getCityList starts. On
 * status 200 it parses the body into a CityBean with the api's Gson, stores it in the api's cache
 * and hands the filled response to the callback. Any other status, a parse failure or a transport
 * failure goes to HomeApi.notifyError instead.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.CityBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;

class CityListHandler extends TextHttpResponseHandler {

    final HomeApi api;
    final ResponseBean response;
    final HttpCallBack callback;

    CityListHandler(HomeApi api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode == 200) {
            try {
                CityBean cityBean = api.gson.fromJson(responseString, CityBean.class);
                response.data = cityBean;
                api.cache.put("", cityBean);
                // callback.onSuccess runs inside the try, so an exception thrown by the callback
                // itself is also caught and routed to notifyError.
                callback.onSuccess(response);
            } catch (Exception e) {
                api.notifyError(response, statusCode, headers, "", e, callback);
            }
        } else {
            // A non-200 success passes an empty message and a null throwable, so notifyError sets
            // only the code and headers on the response.
            api.notifyError(response, statusCode, headers, "", null, callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
        api.notifyError(response, statusCode, headers, responseString, e, callback);
    }
}
