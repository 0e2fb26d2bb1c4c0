/*
 * Bean adding five public string fields to BaseBean, with no logic of its own.
 */
package com.solnerio.contentprovider.mllusercenter.module;

import com.solnerio.apis.BaseBean;

public class CallBean extends BaseBean {
    public String date;
    public String phon;
    public String name;
    public String avatar;
    public String image;
}
