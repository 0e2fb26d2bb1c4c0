/*
 * Serializable payment parameters, all strings: app and partner ids, trade number, prepay id,
 * nonce, timestamp, signature and packAge.
 */
package com.solnerio.apis.mllpay.bean;

import java.io.Serializable;

public class PayInfosBean implements Serializable {

    //应用id
    public String appid;
    //合作者身份Id
    public String partnerid;
    //商户订单号
    public String ouTradeNo;
    //预支付交易会话ID
    public String prepayid;
    //随机字符串
    public String noncestr;
    //时间戳
    public String timestamp;
    //签名信息
    public String sign;
    public String packAge;

}
