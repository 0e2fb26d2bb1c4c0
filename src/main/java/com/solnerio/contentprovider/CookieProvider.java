/*
 * Fetches a cookie through CookieApi and relays the result to the caller's callback. On both
 * success and error, it first stamps the caller-supplied flag onto the response, so the caller can
 * tell which request the answer belongs to.
 */
package com.solnerio.contentprovider;

import android.content.Context;

import com.solnerio.apis.CookieApi;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * description:统一的获取provider的Cookie的方法
 */

public class CookieProvider {

    public void getCookie(Context context, final String flag, final HttpCallBack callBack) {
        CookieApi cookieApi = new CookieApi();
        cookieApi.getCookie(context, new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBeah) {
                // The flag is written into the same ResponseBean that is then forwarded, so the
                // caller receives the API's bean with its flagId overwritten.
                responseBeah.flagId = flag;
                callBack.onSuccess(responseBeah);
            }

            @Override
            public void onError(ResponseBean responseBeah) {
                responseBeah.flagId = flag;
                callBack.onError(responseBeah);
            }
        });
    }
}
