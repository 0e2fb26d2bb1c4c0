/*
 * One top-level category whose first three fields the JSON parser fills by name; categoryValue is
 * never read from the answer and stays null until the client sets it.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;

/**
 * 一级分类；属性名与JSON一致。categoryValue 由客户端设置（"/category-拼音/"）
 */
public class ParentCatBean extends BaseBean {

    public String cat_id;
    public String cat_name;
    public String pinyin;
    public String categoryValue;
}
