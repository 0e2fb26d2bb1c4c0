/*
 * Sends the three payment calls as JSON POSTs to the shop's WapPayQueryAppInterface endpoints.
 * getOrderInfo asks about a session and trade number, rePay posts a ReqPayInfosBean, and notifyPay
 * posts a QueryPayInfoBean. Each method turns its bean into a StringEntity with the app-wide Gson
 * and creates a ResponseBean carrying the caller's flagId. It then passes both to
 * OrderInfoHandler, PayInfoHandler or QueryResultHandler, which later calls the HttpCallBack.
 */
package com.solnerio.apis.mllpay;

import android.content.Context;

import com.google.gson.Gson;
import com.solnerio.apis.mllpay.bean.QueryPayInfoBean;
import com.solnerio.apis.mllpay.bean.ReqPayInfosBean;
import com.solnerio.apis.mllpay.bean.TradeNoInfos;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.CookieHttpUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

/**
 * 支付api
 */
public class PayApi {
    private String orderId;
    private Context context;
    private Gson gson;

    public PayApi(Context context) {
        this.context = context;
        gson = UILApplication.getInstance ().gson;
    }

    public void getOrderInfo (String sessionId, String tradeNo,final String flagId,final HttpCallBack callBack) {
        final ResponseBean response = new ResponseBean();
        response.flagId = flagId;

        // The session id and trade number go out as a JSON body, not as form parameters.
        TradeNoInfos tradeBean = new TradeNoInfos();
        tradeBean.sessionId = sessionId;
        tradeBean.tradeNo = tradeNo;
        StringEntity entity = null;
        try {
            entity = new StringEntity (UILApplication.getInstance ().gson.toJson (tradeBean));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace ();
        }

        // The content type is given here as application/json rather than on the entity.
        CookieHttpUtils.getClient ().post (context, "https://m.shop.example/core_api/WapPayQueryAppInterface/apiWXinGetOrderInfo/", entity, "application/json", new OrderInfoHandler(this, response, callBack));
    }


    public void rePay (ReqPayInfosBean tradeBean, final String flagId,final HttpCallBack callBack) {
        final ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        StringEntity entity = null;
        try {
            entity = new StringEntity (UILApplication.getInstance ().gson.toJson (tradeBean));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace ();
        }

        // flagId is also passed as PayInfoHandler's payType, so its value decides whether the
        // reply's data is read as an AlipayPayInfo or as a PayInfosBean.
        CookieHttpUtils.getClient ().post (context, "https://m.shop.example/core_api/WapPayQueryAppInterface/apiWXinRePay/", entity, "application/json", new PayInfoHandler(this, response, flagId, callBack));
    }

    public void notifyPay (QueryPayInfoBean payInfoBean, final String flagId,final HttpCallBack callBack) {
        final ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        StringEntity entity = null;

        try {
            entity = new StringEntity (UILApplication.getInstance ().gson.toJson (payInfoBean));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace ();
        }

        CookieHttpUtils.getClient ().post (context,"https://m.shop.example/core_api/WapPayQueryAppInterface/apiWXinNotice/",entity,"application/json",new QueryResultHandler(this,response,callBack));
    }

}
