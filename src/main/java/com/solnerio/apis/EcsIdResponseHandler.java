/*
 * Reads the headers of an HTTP reply and pulls an ECS_ID value out of its Set-Cookie headers. When
 * a value is found, it is stored through CookieHttpUtils.setLoginCookies together with the cached
 * device id, and the callback gets a success bean with code 1 and message "成功". Every other
 * outcome goes to ApiCallbacks.notifyFailure: no headers, no Set-Cookie header, no ECS_ID element,
 * or a transport failure.
 */
package com.solnerio.apis;

import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.CookieHttpUtils;
import com.solnerio.utils.DeviceUtils;
import com.solnerio.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.message.BufferedHeader;

/**
 * 获取ECS_ID的请求回调
 */
class EcsIdResponseHandler extends TextHttpResponseHandler{
    final ApiCallbacks service;
    final Context context;
    final HttpCallBack callback;

    EcsIdResponseHandler(ApiCallbacks service, Context context, HttpCallBack callback) {
        this.service = service;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // An empty header array cannot hold a cookie, so it is reported as a failure straight
        // away.
        if(headers.length > 0) {
            List<BufferedHeader> cookieHeaders = new ArrayList<>();
            for(Header header : headers) {
                BufferedHeader h = (BufferedHeader) header;

                Logger2.logVerbose("cookie header", h.getName());
                // Only headers named exactly "Set-Cookie" are kept, and the comparison is
                // case-sensitive.
                if("Set-Cookie".equals(h.getName())) {
                    cookieHeaders.add(h);
                }
            }

            if(cookieHeaders.size() > 0) {
                HeaderElement ecsHeaderElement = null;

                // 在所有Set-Cookie头中查找第一个ECS_ID
                for(BufferedHeader cookieHeader : cookieHeaders) {
                    // For a header such as "ECS_ID=abc; path=/", getElements yields an element
                    // named ECS_ID with value abc. The inner break stops at the first match, and
                    // the check below then ends the outer loop, so later Set-Cookie headers are
                    // ignored.
                    for(HeaderElement elem : cookieHeader.getElements()) {
                        if("ECS_ID".equals(elem.getName())) {
                            ecsHeaderElement = elem;
                            break;
                        }
                    }
                    if(ecsHeaderElement != null) {
                        break;
                    }
                }

                if(ecsHeaderElement != null) {
                    // The ECS_ID value is stored next to the device id read from DeviceUtils'
                    // cache, before the callback learns of the success.
                    CookieHttpUtils.setLoginCookies(context, DeviceUtils.getCachedDeviceId(context), ecsHeaderElement.getValue());
                    ResponseBean bean = new ResponseBean();
                    bean.code = 1;
                    bean.errorMsg = "成功";
                    callback.onSuccess(bean);
                } else {
                    ApiCallbacks.notifyFailure(callback);
                }
            } else {
                ApiCallbacks.notifyFailure(callback);
            }
        } else {
            ApiCallbacks.notifyFailure(callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        ApiCallbacks.notifyFailure(callback);
    }
}
