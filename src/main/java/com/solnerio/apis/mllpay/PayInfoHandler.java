/*
 * Reads the reply to PayApi.rePay and reports it on the caller's callback, handling status and
 * errors the same way OrderInfoHandler does. On a 200 reply whose "code" is "0", payType selects
 * the parse. "getAlipayPayInfos" binds "data" to AlipayPayInfo through Gson, while "getPayInfos"
 * copies eight named string fields of "data" into a PayInfosBean. Any other code binds "errDesc"
 * to an ErrorBean for onError.
 */
package com.solnerio.apis.mllpay;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllpay.bean.AlipayPayInfo;
import com.solnerio.apis.mllpay.bean.ErrorBean;
import com.solnerio.apis.mllpay.bean.PayInfosBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PayInfoHandler extends TextHttpResponseHandler {
    final ResponseBean response;
    final HttpCallBack callBack;
    /**
     * Set from the flagId that PayApi.rePay passes, and matched exactly against the two known
     * names.
     */
    final String payType;
    final PayApi owner;
    PayInfoHandler (PayApi owner,ResponseBean response,String payType,HttpCallBack callBack){
        this.owner = owner;
        this.response = response;
        this.payType = payType;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess (int statusCode, Header[] headers, String responseString) {
        response.code = statusCode;
        if (statusCode == 200){
            try {
                JSONObject json = new JSONObject (responseString);
                String code = json.getString ("code");
                if ("0".equals (code)) {
                    if ("getAlipayPayInfos".equals ( payType)) {
                        AlipayPayInfo bean = UILApplication.getInstance ().gson.fromJson (json.getString ("data"), AlipayPayInfo.class);
                        response.data = bean;
                        callBack.onSuccess (response);
                    } else if ("getPayInfos".equals ( payType)) {
                        PayInfosBean infosBean = new PayInfosBean();
                        // getJSONObject and getString throw when "data" or any of these keys is
                        // missing, so one absent field sends the whole reply to the catch block as
                        // an errCode "-1" ErrorBean.
                        infosBean.appid = json.getJSONObject ("data").getString ("appid");
                        infosBean.noncestr = json.getJSONObject ("data").getString ("noncestr");
                        infosBean.ouTradeNo = json.getJSONObject ("data").getString ("ouTradeNo");
                        // The JSON key "package" is stored in packAge because package is a Java
                        // keyword and cannot name a field.
                        infosBean.packAge = json.getJSONObject ("data").getString ("package");
                        infosBean.partnerid = json.getJSONObject ("data").getString ("partnerid");
                        infosBean.prepayid = json.getJSONObject ("data").getString ("prepayid");
                        infosBean.sign = json.getJSONObject ("data").getString ("sign");
                        infosBean.timestamp = json.getJSONObject ("data").getString ("timestamp");
                        response.data = infosBean;
                        callBack.onSuccess (response);
                    }
                } else {
                    ErrorBean errorBean = UILApplication.getInstance ().gson.fromJson (json.getString ("errDesc"), ErrorBean.class);
                    response.data = errorBean;
                    callBack.onError (response);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                // errCode "-1" marks a reply that could not be read as JSON, as opposed to an
                // error code sent by the server in errDesc.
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
        // On a transport failure the raw body goes into errorMsg and data is left unset.
        response.errorMsg = responseString;
        response.headers = headers;
        callBack.onError (response);
    }
}
