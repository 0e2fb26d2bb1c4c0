/*
 * Serializable payment request whose fields, totalFee and isPart included, are all strings.
 */
package com.solnerio.apis.mllpay.bean;

import java.io.Serializable;

/**
 * 请求支付信息实体
 */
public class ReqPayInfosBean implements Serializable {

    public String payType;
    public String isPart;
    public String tradeNo;
    public String sessionId;
    public String totalFee;
    public String appID;

}
