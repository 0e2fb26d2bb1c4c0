/*
 * Deserializes any body into a GoodsTariffBean with the application's Gson, whatever the status,
 * and reports it through onSuccess. Only a Gson exception reports onError, with a fixed message,
 * the status and the headers; transport failures pass the raw body.
 */
package com.solnerio.apis.mlldescription;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mlldescription.bean.GoodsTariffBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;

class TariffResponseHandler extends TextHttpResponseHandler {
    final ResponseBean response;
    final HttpCallBack callback;
    final MllApi errors;

    TariffResponseHandler(MllApi errors, ResponseBean response, HttpCallBack callback) {
        this.errors = errors;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        try {
            // There is no empty-body or status check: Gson returns null for an empty string, so an
            // empty body reaches onSuccess with null data.
            GoodsTariffBean tariffBean = UILApplication.getInstance().gson.fromJson(s, GoodsTariffBean.class);
            response.data = tariffBean;
            callback.onSuccess(response);
        } catch (Exception e) {
            response.code = i;
            response.errorMsg = "返回的数据接口不正确";
            response.headers = headers;
            callback.onError(response);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        response.code = i;
        response.errorMsg = s;
        response.headers = headers;
        callback.onError(response);
    }
}
