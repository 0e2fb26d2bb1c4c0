/*
 * Pairs a merchant trade number with its signature string for Alipay.
 */
package com.solnerio.apis.mllpay.bean;

import java.io.Serializable;

/**
 * 支付宝签名信息实体
 */
public class AlipayPayInfo implements Serializable {

    public String ouTradeNo;
    public String sign;
}
