/*
 * Holds one filter property group for the screen, with its choices nested as CoreListBeanModule
 * entries that each have a name and a URL.
 */
package com.solnerio.contentprovider.mllcategory.module;

import com.solnerio.apis.BaseBean;

import java.util.List;

/**
 * 筛选属性（一组）交给界面的形式
 */
public class PropertyListBeanModule extends BaseBean {

    public String name;
    public String value;
    public String sort;
    public String all_core_cat_url;
    public List<CoreListBeanModule> core_list;

    public static class CoreListBeanModule extends BaseBean {

        public String name;
        public String url;
    }
}
