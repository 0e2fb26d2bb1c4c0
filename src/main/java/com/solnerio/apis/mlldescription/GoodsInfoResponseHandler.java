/*
 * Extracts the value of the first top-level key from a JSON body and deserializes it with the
 * application's Gson into a GoodsInfobean for onSuccess. A non-200 status reports onError with a
 * fixed message, and a transport failure reports the raw body; in both cases code and headers are
 * copied.
 */
package com.solnerio.apis.mlldescription;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mlldescription.bean.GoodsInfobean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;

class GoodsInfoResponseHandler extends TextHttpResponseHandler {
    final ResponseBean response;
    final HttpCallBack callback;
    final MllApi errors;

    GoodsInfoResponseHandler(MllApi errors, ResponseBean response, HttpCallBack callback) {
        this.errors = errors;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        if (!s.equals("")) {
            // Cuts from after the first colon to before the last character, so {"goods":{"id":1}}
            // gives {"id":1}. This runs before the status check, so it is also applied to error
            // bodies.
            String data = s.substring(s.indexOf(":") + 1, s.length() - 1);
            if (i == 200) {
                GoodsInfobean infbean = null;
                try {
                    infbean = UILApplication.getInstance().gson.fromJson(data, GoodsInfobean.class);
                } catch (Exception e) {
                    infbean = new GoodsInfobean();
                }
                response.data = infbean;
                callback.onSuccess(response);
            } else {
                response.code = i;
                response.errorMsg = "获取数据错误";
                response.headers = headers;
                callback.onError(response);
            }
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
