/*
 * Holds the category menu data as three lists, one for each top-level key. Each entry pairs a
 * parent category with its list of sub-categories.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;
import com.solnerio.contentprovider.mllcategory.module.SubCatListBean;

import java.util.List;

/**
 * 二级菜单的数据对象
 * 
 * 所有属性都是根据JSON命名，不可随意修改，否则会使得解析出问题
 * 
 */
public class CategorySortMapBean extends BaseBean {

    public List<CategoryBean> jiancai;
    public List<CategoryBean> jiaju;
    public List<CategoryBean> zhuangshi;

    public static class CategoryBean extends BaseBean {

        public ParentCatBean parentCat;
        public List<SubCatListBean> subCatList;
    }
}
