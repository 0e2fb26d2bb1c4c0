/*
 * Both fields are public and set directly; lists stays null until it is assigned, and pager
 * defaults to zero.
 */
package com.solnerio.contentprovider.mllcollect.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

/**
 * One page of the user's collects as the collect screen shows it, and the number of collects in
 * all.
 */
public class ResponsBean extends BaseBean {
    public List<MyCollectListBean> lists;
    public int pager;
}
