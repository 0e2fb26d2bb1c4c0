/*
 * Flat shop record: an int id and four string fields, all public with no accessors.
 */
package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

public class GoodsShopBean extends BaseBean {

    public int id;
    public String hIsThirdshop;
    public String hTypeMoney;
    public String hBonusInfo;
    public String hUrl;
}
