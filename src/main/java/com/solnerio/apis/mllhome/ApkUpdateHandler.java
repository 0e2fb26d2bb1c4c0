/*
 * Turns the JSON body of an app-update request into an UpdataApkVersionInfo and delivers it
 * through the caller's HttpCallBack, by way of the shared ResponseBean. The bean also carries the
 * response headers and the server time, which HomeApi parses from those headers. Non-200 codes,
 * exceptions while parsing and transport failures all go to HomeApi.notifyError with the same
 * response and callback, so the caller learns of every outcome through that one callback.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.UpdataApkVersionInfo;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ApkUpdateHandler extends TextHttpResponseHandler {

    final HomeApi api;
    final ResponseBean response;
    final HttpCallBack callback;

    ApkUpdateHandler(HomeApi api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode == 200) {
            try {
                // Top-level keys are gathered first so the update array is read only when its key
                // is present; without that check getJSONArray would throw and the request would be
                // reported as an error. When the key is missing or the array is empty, info keeps
                // its freshly constructed fields and is still delivered as a success.
                List<String> dataList = new ArrayList<>();
                JSONObject respObj = new JSONObject(responseString);
                Iterator<String> iters = respObj.keys();
                while (iters.hasNext()) {
                    dataList.add(iters.next().toString());
                }
                UpdataApkVersionInfo info = new UpdataApkVersionInfo();
                if (dataList.contains("app_android_updates")) {
                    JSONArray jsonArray = respObj.getJSONArray("app_android_updates");
                    // only the first entry is used
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objData = jsonArray.getJSONObject(i);
                        info.desc = objData.optString("desc");
                        info.url = objData.optString("url");
                        info.src = objData.optString("src");
                        info.order = objData.optString("order");
                        break;
                    }
                }
                response.headers = headers;
                response.data = info;
                // currentDate comes from the server's response headers through
                // HomeApi.parseServerTime, not from the device clock.
                response.currentDate = api.parseServerTime(headers);
                callback.onSuccess(response);
                return;
            } catch (Exception e) {
                // Any exception in the try block is reported here, including one thrown by
                // callback.onSuccess itself, and the body text is not passed on.
                api.notifyError(response, statusCode, headers, "", e, callback);
            }
        } else {
            api.notifyError(response, statusCode, headers, "", null, callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Transport-level failures forward the raw body and the throwable unchanged.
        api.notifyError(response, statusCode, headers, responseString, throwable, callback);
    }
}
