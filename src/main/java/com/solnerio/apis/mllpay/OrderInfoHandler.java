/*
 * Turns the reply to the order-info POST into a callback, copying the HTTP status into
 * response.code on both paths. A 200 reply whose JSON "code" is "0" yields an OrderInfosBean read
 * from "data", and any other code yields an ErrorBean read from "errDesc". Malformed JSON produces
 * an ErrorBean with errCode "-1". A transport failure passes the raw body and headers on in
 * errorMsg and headers.
 */
package com.solnerio.apis.mllpay;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllpay.bean.ErrorBean;
import com.solnerio.apis.mllpay.bean.OrderInfosBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OrderInfoHandler extends TextHttpResponseHandler {



    final ResponseBean response;
    final HttpCallBack callBack;
    final PayApi owner;
    OrderInfoHandler (PayApi owner,ResponseBean response,HttpCallBack callBack){
        this.owner = owner;
        this.response = response;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess (int statusCode, Header[] headers, String responseString) {
        response.code = statusCode;
        if (statusCode == 200){
            OrderInfosBean orderInfosBean;
            ErrorBean errorBean;
            try {
                JSONObject json = new JSONObject (responseString);
                // The code is compared as a string; getString also accepts a numeric 0 and returns
                // "0".
                String code = json.getString ("code");
                if ("0".equals (code)) {
                    // getString hands the nested "data" value back as JSON text, which the
                    // app-wide Gson then binds.
                    orderInfosBean = UILApplication.getInstance ().gson.fromJson (json.getString ("data"), OrderInfosBean.class);
                    response.data = orderInfosBean;
                    callBack.onSuccess (response);
                } else {
                    errorBean = UILApplication.getInstance ().gson.fromJson (json.getString ("errDesc"), ErrorBean.class);
                    response.data = errorBean;
                    callBack.onError (response);
                }

            }catch (JSONException e) {
                errorBean = new ErrorBean();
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
        response.errorMsg = responseString;
        response.headers = headers;
        callBack.onError (response);
    }
}
