/*
 * Name and value strings of one activity tag, filled from the list JSON.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;

/**
 * 活动标签
 */
class ActivityBean extends BaseBean {

    public String name;
    public String value;
}
