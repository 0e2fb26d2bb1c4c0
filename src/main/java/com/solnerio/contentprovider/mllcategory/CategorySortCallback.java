/*
 * Takes grouped category data and sets a path string on every parent category and sub-category in
 * the jiaju, jiancai and zhuangshi groups. It then passes the map itself, not the wrapping
 * GoodsSortBean, to the caller.
 */
package com.solnerio.contentprovider.mllcategory;

import com.solnerio.apis.mllcategory.bean.CategorySortMapBean;
import com.solnerio.apis.mllcategory.bean.GoodsSortBean;
import com.solnerio.contentprovider.mllcategory.module.SubCatListBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.List;

/**
 * 分类分组回调：为各分类设置分类路径
 */
class CategorySortCallback implements HttpCallBack {

    final CategoryService service;
    final HttpCallBack callBack;

    CategorySortCallback(CategoryService service, HttpCallBack callBack) {
        this.service = service;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // The response data must be a GoodsSortBean. Any other type throws ClassCastException
        // before the caller is notified.
        CategorySortMapBean categorySortMap = ((GoodsSortBean) response.data).categorySortMap; //分组信息
        // 家居分组-统一设置分类的值
        for (CategorySortMapBean.CategoryBean jiaju : categorySortMap.jiaju) {
            // The path is built from pinyin: for example, pinyin "chuang" gives
            // "/category-chuang/". A null pinyin yields "/category-null/" through string
            // concatenation.
            jiaju.parentCat.categoryValue = "/category-" + jiaju.parentCat.pinyin + "/";
            List<SubCatListBean> subCatList = jiaju.subCatList;
            for (SubCatListBean subCat : subCatList) {
                subCat.categoryValue = "/category-" + subCat.pinyin + "/";
            }
        }
        // 建材分组-统一设置分类的值
        for (CategorySortMapBean.CategoryBean jiancai : categorySortMap.jiancai) {
            jiancai.parentCat.categoryValue = "/category-" + jiancai.parentCat.pinyin + "/";
            List<SubCatListBean> subCatList = jiancai.subCatList;
            for (SubCatListBean subCat : subCatList) {
                subCat.categoryValue = "/category-" + subCat.pinyin + "/";
            }
        }
        // 装饰分组-统一设置分类的值
        for (CategorySortMapBean.CategoryBean zhuangshi : categorySortMap.zhuangshi) {
            zhuangshi.parentCat.categoryValue = "/category-" + zhuangshi.parentCat.pinyin + "/";
            List<SubCatListBean> subCatList = zhuangshi.subCatList;
            for (SubCatListBean subCat : subCatList) {
                subCat.categoryValue = "/category-" + subCat.pinyin + "/";
            }
        }
        // Data is replaced in the same ResponseBean, so the caller receives the
        // CategorySortMapBean directly. The response's other fields are left as they were
        // received.
        response.data = categorySortMap;
        callBack.onSuccess(response);
    }

    @Override
    public void onError(ResponseBean response) {
        callBack.onError(response);
    }
}
