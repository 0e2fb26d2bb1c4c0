/*
 * Reads the wallet reply from getWalletInfo, a JSON envelope whose integer error field decides the
 * outcome. With status 200 and error 0, the text of result is parsed by Gson into a
 * TotalWalletBean for callback.onSuccess, while a nonzero error reports the envelope's msg. Error
 * paths fill the ResponseBean directly rather than through notifyError, so no throwable is
 * recorded.
 */
package com.solnerio.apis.mllusercenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllusercenter.module.TotalWalletBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;
import org.json.JSONObject;

class WalletHandler extends TextHttpResponseHandler {

    final UserCenterClient api;
    final ResponseBean bean;
    final HttpCallBack callback;

    WalletHandler(UserCenterClient api, ResponseBean bean, HttpCallBack callback) {
        this.api = api;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        bean.code = statusCode;
        // The failure body, possibly null, becomes errorMsg unchanged.
        bean.errorMsg = responseString;
        bean.headers = headers;
        callback.onError(bean);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        if (statusCode == 200){
            try {
                JSONObject jsonObject = new JSONObject(content);
                // optInt yields 0 for a missing or non-numeric error field, which counts as
                // success; for example {"error":1,"msg":"m"} reports "m" with code 200.
                int error = jsonObject.optInt("error");
                if (error == 0){
                    String result = jsonObject.optString("result");
                    TotalWalletBean totalWalletBean = UILApplication.getInstance().gson.fromJson(result, TotalWalletBean.class);
                    bean.data = totalWalletBean;
                    callback.onSuccess(bean);
                }else {
                    bean.code = statusCode;
                    bean.errorMsg = jsonObject.optString("msg");
                    bean.headers = headers;
                    callback.onError(bean);
                }
            }catch (Exception e){
                bean.code = statusCode;
                bean.errorMsg = "";
                bean.headers = headers;
                callback.onError(bean);
            }

        }else {
            // For a non-200 status the body is discarded and errorMsg is set empty.
            bean.code = statusCode;
            bean.errorMsg = "";
            bean.headers = headers;
            callback.onError(bean);
        }

    }
}
