/*
 * Serializable query request naming the app, trade number, pay type and flag.
 */
package com.solnerio.apis.mllpay.bean;

import java.io.Serializable;

/**
 * 查询支付结果实体
 */
public class QueryPayInfoBean implements Serializable {

    public String appID;
    public String ouTradeNo;
    public String payType;
    //订单查询标记
    public String flag;

}
