package com.solnerio.apis.mllpay.bean;

import java.io.Serializable;

/**
 * 查询支付结果返回
 */
public class QueryResultBean implements Serializable {

    //交易号
    public String transactionId;
    //订单号
    public String ouTradeNo;

}
