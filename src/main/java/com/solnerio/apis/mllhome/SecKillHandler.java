/*
 * Handles a seckill-goods request. When a 200 response reports error "0", its data object is
 * parsed with HomeApi's Gson into a SecKillGoodBean, cached under a fixed key with a lifetime
 * argument of 1800, and delivered. Any other error value delivers an empty bean as a success,
 * without caching it. Parse exceptions, non-200 codes and transport failures go to
 * HomeApi.notifyError.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.SecKillGoodBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;
import org.json.JSONObject;

class SecKillHandler extends TextHttpResponseHandler {

    final HomeApi api;
    final ResponseBean response;
    final HttpCallBack callback;

    SecKillHandler(HomeApi api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode == 200) {
            try {
                JSONObject respObj = new JSONObject(responseString);

                String error = respObj.optString("error");
                // Calling equals on the literal keeps the comparison from throwing on a null
                // value, and a numeric 0 also matches because optString renders it as "0".
                if ("0".equals(error)) {
                    // getJSONObject throws if data is missing or is not an object, which sends the
                    // request to notifyError.
                    JSONObject data = respObj.getJSONObject("data");
                    String msgStr = data.toString();
                    SecKillGoodBean userInfo = api.gson.fromJson(msgStr, SecKillGoodBean.class);
                    response.data = userInfo;
                    // response.data is set before the cache write, and the callback runs only
                    // after the write succeeds.
                    api.cache.put("http://www.shop.example/core_api/AppYbj/apigetSecInfo/", userInfo, 1800);
                    callback.onSuccess(response);
                    return;
                } else {
                    // A non-zero error still counts as a success for the caller; it receives a
                    // blank SecKillGoodBean, and the cached value is left as it was.
                    response.data = new SecKillGoodBean();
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
