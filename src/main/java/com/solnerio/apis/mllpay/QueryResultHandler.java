/*
 * Reads the reply to PayApi.notifyPay and reports it on the caller's callback, copying the HTTP
 * status into response.code on both paths. A 200 reply whose "code" is "0" binds "data" to a
 * QueryResultBean through the app-wide Gson. Any other code binds "errDesc" to an ErrorBean.
 * Unreadable JSON becomes an ErrorBean with errCode "-1", and a transport failure passes the raw
 * body and headers on.
 */
package com.solnerio.apis.mllpay;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllpay.bean.ErrorBean;
import com.solnerio.apis.mllpay.bean.QueryResultBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class QueryResultHandler extends TextHttpResponseHandler {

    final ResponseBean response;
    final HttpCallBack callBack;
    final PayApi owner;
    QueryResultHandler (PayApi owner,ResponseBean response,HttpCallBack callBack){
        this.owner = owner;
        this.response = response;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess (int statusCode, Header[] headers, String responseString) {
        response.code = statusCode;
        if (statusCode == 200){
            try {
                JSONObject json = new JSONObject (responseString);
                // getString throws when "code" is missing, which also ends in the errCode "-1"
                // ErrorBean.
                String code = json.getString ("code");
                if ("0".equals (code)) {
                    QueryResultBean resultBean = UILApplication.getInstance ().gson.fromJson (json.getString ("data"), QueryResultBean.class);
                    response.data = resultBean;

                    callBack.onSuccess (response);
                } else {
                    ErrorBean errorBean = UILApplication.getInstance ().gson.fromJson (json.getString ("errDesc"), ErrorBean.class);
                    response.data = errorBean;
                    callBack.onError (response);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorBean errorBean = new ErrorBean();
                errorBean.errCode = "-1";
                errorBean.errMsg = "服务器返回数据错误";
                response.data = errorBean;
                callBack.onError (response);

            }
        }
    }

    @Override
    public void onFailure (int statusCode, Header[] headers, String responseString, Throwable throwable) {
        response.code = statusCode;
        // onError therefore receives either an ErrorBean in data, from the 200 path, or the raw
        // body in errorMsg, from this path.
        response.errorMsg = responseString;
        response.headers = headers;
        callBack.onError (response);
    }
}
