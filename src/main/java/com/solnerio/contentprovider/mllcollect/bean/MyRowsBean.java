/*
 * number is an int stored apart from goodsIds, so nothing here ties it to the list's size.
 */
package com.solnerio.contentprovider.mllcollect.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

/**
 * One entry of the collects' category or style filter: its name, how many collected goods it holds
 * and their ids.
 */
public class MyRowsBean extends BaseBean {
    public String catName;
    public int number;
    public List<String> goodsIds;
}
