/*
 * Serializable order record in which every field, paidAmount, totalAmount and unPaidAmount
 * included, is a String, so callers parse any numeric value themselves.
 */
package com.solnerio.apis.mllpay.bean;

import java.io.Serializable;

/**
 * 订单信息实体
 */
public class OrderInfosBean implements Serializable {

    public String validTime;
    public String canMutablePay;
    public String apartPayMinLimit;
    public String minPayEveryTime;
    public String orderStatus;
    public String orderID;
    public String orderSN;
    public String paidAmount;
    public String totalAmount;
    public String payStatus;
    public String unPaidAmount;

}
