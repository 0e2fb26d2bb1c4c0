/*
 * Serializable pair of error message and error code, both held as strings.
 */
package com.solnerio.apis.mllpay.bean;

import java.io.Serializable;

/**
 * 错误信息实体
 */
public class ErrorBean implements Serializable {

    public String errMsg;
    public String errCode;

}
