/*
 * Model of one filter property: name, value, URLs, sort and a list of core options.
 * ActivityNavigator hands a list of these to FilterActivity.
 */
package com.solnerio.entity.mllcategory;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class GoodsPropertyEntity extends BaseBean {

    public String name;
    public String value;
    public String core_url;
    public String all_core_cat_url;
    public String sort;
    public List<CoreListBean> core_list;

    public static class CoreListBean extends BaseBean{

        public String name;
        public String url;
        /**
         * is_hot is kept as a string, not a boolean.
         */
        public String is_hot;
    }
}
