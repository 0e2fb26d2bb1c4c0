/*
 * Serializable response with an int error code, its text, openId and transaction.
 */
package com.solnerio.apis.mllpay.bean;

import java.io.Serializable;

public class BaseRespBean implements Serializable {

    //错误码
    public int errCode;
    public String errStr;
    public String openId;
    public String transaction;

}
