/*
 * Handles a red-packet request. When a 200 response reports error "0", the result field is
 * deserialised with GsonUtil into a RedpacketBean.ResultBean and delivered through the shared
 * ResponseBean. Any other error value, and any JSON parse failure, goes to HomeApi.notifyError
 * together with the raw body.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.RedpacketBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.GsonUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RedpacketHandler extends TextHttpResponseHandler {

    final HomeApi api;
    final ResponseBean response;
    final HttpCallBack callback;

    RedpacketHandler(HomeApi api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        api.notifyError(response, statusCode, headers, responseString, throwable, callback);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode == 200) {
            try {
                JSONObject respObj = new JSONObject(responseString);
                // The error value is compared as a string, so a numeric 0 in the JSON also
                // matches, because optString renders it as "0".
                if (respObj.optString("error").equals("0")){
                    //获取红包数据
                    RedpacketBean.ResultBean result = GsonUtil.fromJson2(respObj.optString("result"), RedpacketBean.ResultBean.class);
                    response.data = result;
                    callback.onSuccess(response);
                }else {
                    // A non-zero error is passed to notifyError with a null throwable; the caller
                    // gets the raw body to inspect.
                    api.notifyError(response, statusCode, headers, responseString, null, callback);
                }
            } catch (JSONException e) {
                // Only JSONException is caught here, so exceptions of other types from GsonUtil or
                // the callback are not turned into notifyError calls.
                api.notifyError(response, statusCode, headers, responseString, e, callback);
            }
        }
    }
}
