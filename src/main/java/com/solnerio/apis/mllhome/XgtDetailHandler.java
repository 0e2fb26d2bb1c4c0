/*
 * Handles an image-detail request. The msg object of a 200 response is parsed with HomeApi's Gson
 * into an XGTBean, cached under a fixed prefix followed by the per-request key, and delivered
 * through the shared ResponseBean. Responses whose error string does not match the expected
 * literal deliver an empty XGTBean as a success. Exceptions, non-200 codes and transport failures
 * go to HomeApi.notifyError.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.XGTBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;
import org.json.JSONObject;

class XgtDetailHandler extends TextHttpResponseHandler {

    final HomeApi api;
    final ResponseBean response;
    final HttpCallBack callback;
    /**
     * Supplied by the caller and appended to the cache key, so the details for each key get their
     * own cache entry.
     */
    final String key;

    XgtDetailHandler(HomeApi api, String key, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.key = key;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode == 200) {
            try {
                JSONObject respObj = new JSONObject(responseString);
                String error = respObj.optString("error");
                // The msg object is read only when the error string equals the literal it is
                // compared with; any other value takes the else branch.
                if ("".equals(error)) {
                    // getJSONObject throws if msg is missing or is not an object, and the catch
                    // block then reports the error.
                    JSONObject msgObj = respObj.getJSONObject("msg");
                    String xgtStr = msgObj.toString();
                    XGTBean userInfo = api.gson.fromJson(xgtStr, XGTBean.class);
                    // The cache write comes before response.data is set and before the callback,
                    // so a failed write means the callback is never called.
                    api.cache.put("http://www.shop.example/core_api/AppYbj/apigetImgDetail/CacheKey" + key, userInfo, 1800);
                    response.data = userInfo;
                    callback.onSuccess(response);
                    return;
                } else {
                    // The caller gets a blank XGTBean rather than an error, and nothing is cached
                    // for this key.
                    response.data = new XGTBean();
                    callback.onSuccess(response);
                }
            } catch (Exception e) {
                api.notifyError(response, statusCode, headers, "", e, callback);
                return;
            }
        } else {
            api.notifyError(response, statusCode, headers, "", null, callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        api.notifyError(response, statusCode, headers, responseString, throwable, callback);
    }
}
