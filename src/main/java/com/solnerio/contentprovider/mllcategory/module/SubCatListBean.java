/*
 * Models a second-level category; every field but categoryValue mirrors the JSON, and
 * categoryValue stays null until setCategoryValue is called.
 */
package com.solnerio.contentprovider.mllcategory.module;

import com.solnerio.apis.BaseBean;

/**
 * 二级分类；属性名与JSON一致。categoryValue 由客户端设置（"/category-拼音/"）
 */
public class SubCatListBean extends BaseBean {

    public String cat_name;
    public String pinyin;
    public String help_img;
    public String parent_id;
    public String categoryValue;

    public String getParent_id() {
        return parent_id;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setCategoryValue(String categoryValue) {
        this.categoryValue = categoryValue;
    }
}
