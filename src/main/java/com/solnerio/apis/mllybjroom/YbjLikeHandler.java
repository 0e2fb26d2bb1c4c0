/*
 * Parses the reply to a like request into a ModelLike and returns it through the callback, with no
 * caching. Like the other handlers, it fills the ResponseBean built by YbjModelApi.likeModel with
 * either the data or a code, a message and the headers.
 */
package com.solnerio.apis.mllybjroom;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllybjroom.bean.ModelLike;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;

class YbjLikeHandler extends TextHttpResponseHandler {
    private final ResponseBean response;
    final HttpCallBack callback;
    final YbjModelApi api;

    YbjLikeHandler(YbjModelApi api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String responseString) {
        if (i == 200) {
            try {
                ModelLike bean = api.gson.fromJson(responseString, ModelLike.class);
                // An empty body makes fromJson return null, which is passed on as successful data
                // without any exception.
                response.data = bean;
                callback.onSuccess(response);
            } catch (Exception e) {
                response.code = i;
                response.errorMsg = "获取数据失败";
                response.headers = headers;
                callback.onError(response);
            }
        } else {
            response.code = i;
            response.errorMsg = "获取数据失败";
            response.headers = headers;
            callback.onError(response);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String errorMsg, Throwable throwable) {
        response.code = i;
        response.errorMsg = errorMsg;
        response.headers = headers;
        response.throwable = throwable;
        callback.onError(response);
    }
}
