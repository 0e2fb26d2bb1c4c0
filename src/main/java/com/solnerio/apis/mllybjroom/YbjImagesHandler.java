/*
 * Parses a suit-picture reply into a list of ModelImages and passes it to the callback in the
 * request's ResponseBean; nothing is cached. Transport failures keep the library's message and
 * throwable, while non-200 replies and parse errors get a fixed failure text.
 */
package com.solnerio.apis.mllybjroom;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllybjroom.bean.ModelImages;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import java.util.ArrayList;

import org.apache.http.Header;

class YbjImagesHandler extends TextHttpResponseHandler {
    private final ResponseBean response;
    final HttpCallBack callback;
    final YbjModelApi api;

    YbjImagesHandler(YbjModelApi api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {

        // A 2xx status other than 200 still reaches onSuccess but is reported as an error, e.g.
        // 204 gives code 204.
        if (statusCode == 200) {
            try {
                // The type token supplies the generic ArrayList<ModelImages> type, which a plain
                // class literal cannot carry; the application-wide Gson is used here rather than
                // api.gson.
                ArrayList<ModelImages> list = UILApplication.getInstance().gson.fromJson(responseString, new ModelImagesTypeToken(this).getType());
                response.data = list;
                callback.onSuccess(response);
            } catch (Exception e) {
                response.code = statusCode;
                response.errorMsg = "获取数据失败";
                response.headers = headers;
                callback.onError(response);
            }
        } else {
            response.code = statusCode;
            response.errorMsg = "获取数据失败";
            response.headers = headers;
            callback.onError(response);
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String errorMsg, Throwable throwable) {
        response.code = statusCode;
        response.errorMsg = errorMsg;
        response.headers = headers;
        response.throwable = throwable;
        callback.onError(response);

    }
}
