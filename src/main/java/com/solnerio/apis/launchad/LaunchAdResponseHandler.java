/*
 * Turns the launch-ad reply into a list of FloorBean.FloorEntity and reports it through
 * HttpCallBack. Every failure path sets the same error text on the bean LaunchAdApi prepared and
 * calls onError: a transport error, a status other than 200, or an exception while parsing.
 */
package com.solnerio.apis.launchad;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

class LaunchAdResponseHandler extends TextHttpResponseHandler {
    final LaunchAdApi owner;
    final ResponseBean response;
    final HttpCallBack callback;

    LaunchAdResponseHandler(LaunchAdApi owner, ResponseBean response, HttpCallBack callback) {
        this.owner = owner;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        response.errorMsg = "获取启动图失败";
        callback.onError(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Only status 200 is parsed; any other status that still reaches onSuccess counts as an
        // error.
        if(statusCode == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject data = new JSONObject(responseString);
                // optString returns the appqidongtu value as JSON text, including a nested array,
                // and returns an empty string when the key is absent. That text is then parsed
                // with the typed token.
                ArrayList<FloorBean.FloorEntity> list = UILApplication.getInstance().gson.fromJson(data.optString("appqidongtu"), new LaunchAdListTypeToken(this).getType());
                response.data = list;
                callback.onSuccess(response);
            } catch (Exception e) {
                response.errorMsg = "获取启动图失败";
                callback.onError(response);
            }
        } else {
            response.errorMsg = "获取启动图失败";
            callback.onError(response);
        }
    }
}
