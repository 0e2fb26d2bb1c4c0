/*
 * Fronts the category API. Each public method forwards its arguments to one CategoryApi request
 * and wraps the caller's callback in an adapter from this package. Only the adapters for
 * loadCategories and loadPropertyList reshape the data; the others relay it as is.
 */
package com.solnerio.contentprovider.mllcategory;

import android.content.Context;

import com.solnerio.apis.mllcategory.CategoryApi;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

public class CategoryService {

    private final CategoryApi api;

    public CategoryService(Context context) {
        this.api = new CategoryApi(context);
    }

    /**
     * 加载分类分组信息
     */
    public void loadCategories(String pinyin, final HttpCallBack callBack) {
        api.getCategory(pinyin, new CategorySortCallback(this, callBack));
    }

    public void loadSubCategories(String categoryId, String pinyin, String gid, final HttpCallBack callBack) {
        api.loadGoodsList(categoryId, pinyin, gid, new CategoryTextCallback(this, callBack));
    }

    public void loadCategoryPage(String brandCat, String gid, String propStr, boolean isGoodsList, final HttpCallBack callBack) {
        api.getGoodsList(brandCat, gid, propStr, isGoodsList, new CategoryFlagCallback(this, callBack));
    }

    public void loadCategoryGoods(String categoryId, String gids, final HttpCallBack callBack) {
        api.getLastPriceSales(categoryId, gids, new CategoryLinkCallback(this, callBack));
    }

    /**
     * 加载商品属性列表
     */
    public void loadPropertyList(String categoryId, String pinyin, String gid, boolean isGoodsList, final HttpCallBack callBack) {
        // A fresh ResponseBean is made for each call. PropertyCallback fills its data with the
        // converted list and delivers it in place of the API's own response object, so concurrent
        // calls never share it.
        final ResponseBean response = new ResponseBean();
        api.getGoodsList(categoryId, pinyin, gid, isGoodsList, new PropertyCallback(this, response, callBack));
    }

    public void loadGoodsList(String categoryId, String pinyin, final HttpCallBack callBack) {
        api.getPropertyList(categoryId, pinyin, new CategoryBasicCallback(this, callBack));
    }
}
