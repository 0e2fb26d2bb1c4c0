/*
 * One filter group filled from JSON by field name, whose choices in core_list each pair a label
 * with their own list address. All values, including sort, stay strings as sent.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

/**
 * 筛选属性（一组）；属性名与JSON一致
 */
public class PropertyListBean extends BaseBean {

    public String name;
    public String value;
    public String sort;
    public String all_core_cat_url;
    public List<CoreListBean> core_list;

    /**
     * 属性下的一个可选值及其列表地址
     */
    public static class CoreListBean extends BaseBean {

        public String name;
        public String url;
    }
}
