/*
 * Holds a goods coupon reply as two lists of GoodsCouponSubBean entries, one for main activities
 * and one for sub activities, plus a goods object kept as a raw Gson JsonObject tree. Only the two
 * lists have accessors here.
 */
package com.solnerio.apis.mlldescription.bean;

import com.google.gson.JsonObject;
import com.solnerio.apis.BaseBean;

import java.util.List;

public class GoodsCouponBeanNew extends BaseBean {
    private List<GoodsCouponSubBean> mainActivity;
    private List<GoodsCouponSubBean> subActivity;
    private JsonObject goods;

    public List<GoodsCouponSubBean> getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(List<GoodsCouponSubBean> mainActivity) {
        this.mainActivity = mainActivity;
    }

    public List<GoodsCouponSubBean> getSubActivity() {
        return subActivity;
    }

    public void setSubActivity(List<GoodsCouponSubBean> subActivity) {
        this.subActivity = subActivity;
    }
}
