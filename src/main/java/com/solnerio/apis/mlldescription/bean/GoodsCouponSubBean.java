/*
 * A private-field bean with a getter and setter pair per activity attribute; every value stays a
 * string as sent.
 */
package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

/**
 * One promotion of a goods (goods_tariff mainActivity / subActivity).
 */
public class GoodsCouponSubBean extends BaseBean {

    /**
     * These names match the JSON keys, and the parser fills them directly even though they are
     * private.
     */
    private String act_tag;
    private String act_type;
    private String act_desc;
    private String act_url;
    private String act_time;

    /**
     * Plain accessors: none of them checks, trims or defaults its value.
     */
    public String getAct_tag() {
        return act_tag;
    }

    public void setAct_tag(String act_tag) {
        this.act_tag = act_tag;
    }

    public String getAct_type() {
        return act_type;
    }

    public void setAct_type(String act_type) {
        this.act_type = act_type;
    }

    public String getAct_desc() {
        return act_desc;
    }

    public void setAct_desc(String act_desc) {
        this.act_desc = act_desc;
    }

    public String getAct_url() {
        return act_url;
    }

    public void setAct_url(String act_url) {
        this.act_url = act_url;
    }

    public String getAct_time() {
        return act_time;
    }

    public void setAct_time(String act_time) {
        this.act_time = act_time;
    }
}
