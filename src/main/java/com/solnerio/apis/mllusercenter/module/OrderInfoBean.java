/*
 * Plain data holder with four public string fields and no logic of its own.
 */
package com.solnerio.apis.mllusercenter.module;

import com.solnerio.apis.BaseBean;

public class OrderInfoBean extends BaseBean{
    public String unPay;
    public String unShipping;
    public String unReceipt;
    public String unEvaluate;
}
