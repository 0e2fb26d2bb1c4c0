/*
 * Data holder for one goods activity: name, link, description, mobile price as text and a time
 * value.
 */
package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.BaseBean;

public class GoodsActivityInfoBean extends BaseBean {
    public  String name;
    public  String url;
    public  String description;
    public  String mobilePrice;
    public  long time;
}
