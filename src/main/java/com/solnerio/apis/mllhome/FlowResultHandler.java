/*
 * Unwraps a 200 reply whose "error" is "0": its "result" field is parsed with GsonUtil.fromJson2
 * into FlowBean.ResultBean, which becomes the ResponseBean's data for the callback. A non-"0"
 * error reports the raw body without setting errorMsg. Malformed JSON and transport failures also
 * go to HomeApi.notifyError.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.FlowBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.GsonUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * error 为 "0" 时将 result 字段解析为 FlowBean.ResultBean
 */
class FlowResultHandler extends TextHttpResponseHandler {
    final HomeApi api;
    final ResponseBean response;
    final HttpCallBack callback;

    FlowResultHandler(HomeApi api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        if (statusCode == 200) {
            try {
                JSONObject json = new JSONObject(content);
                String error = json.optString("error");
                if (error.equals("0")) {
                    // If result is a nested object, optString returns its JSON text, so
                    // {"error":"0","result":{"a":1}} yields "{\"a\":1}"; a missing result yields
                    // "".
                    String resultJson = json.optString("result");
                    FlowBean.ResultBean data = GsonUtil.fromJson2(resultJson, FlowBean.ResultBean.class);
                    response.data = data;
                    callback.onSuccess(response);
                } else {
                    api.notifyError(response, statusCode, headers, content, null, callback);
                }
            } catch (JSONException e) {
                api.notifyError(response, statusCode, headers, content, e, callback);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        api.notifyError(response, statusCode, headers, content, error, callback);
    }
}
