/*
 * Fronts PayApi. Each of its three methods hands its arguments to one PayApi request and wraps the
 * caller's callback in its own adapter. All of these adapters relay responses unchanged.
 */
package com.solnerio.contentprovider.pay;

import android.content.Context;

import com.solnerio.apis.mllpay.PayApi;
import com.solnerio.apis.mllpay.bean.QueryPayInfoBean;
import com.solnerio.apis.mllpay.bean.ReqPayInfosBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * 支付服务
 */
public class PayService {

    /**
     * Created once in the constructor from the given Context, and shared by every request this
     * service makes.
     */
    private PayApi api;

    public PayService(Context context) {
        api = new PayApi(context);
    }

    public void requestPay(String eid, String token, String relate,
                           final HttpCallBack callBack) {
        api.getOrderInfo(eid, token, relate, new PayCallback(this, callBack));
    }

    public void requestPayInfos(ReqPayInfosBean reqPayInfosBean, String token, final HttpCallBack callBack) {
        api.rePay(reqPayInfosBean, token, new PayInfosCallback(this, callBack));
    }

    /**
     * 查询支付信息
     */
    public void queryPayInfo(QueryPayInfoBean queryPayInfoBean, String secret, final HttpCallBack callBack) {
        api.notifyPay(queryPayInfoBean, secret, new PayQueryCallback(this, callBack));
    }

}
