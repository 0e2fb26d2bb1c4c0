/*
 * Carries the grouping part of the category answer in one public field that the JSON parser fills.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;

/**
 * 分类目录接口的返回：分组信息
 */
public class GoodsSortBean extends BaseBean {

    public CategorySortMapBean categorySortMap;
}
