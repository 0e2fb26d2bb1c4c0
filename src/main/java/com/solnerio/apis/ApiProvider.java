/*
 * Static access points that hand out the category API object and a goods-list helper.
 */
package com.solnerio.apis;

import com.solnerio.apis.mllcategory.CategoryApi2;
import com.solnerio.goods.GoodsListHelper;

/**
 * 获取Api的工厂类
 */
public class ApiProvider {

    /**
     * 获取分类Api
     */
    public static CategoryApi2 getCategoryApi() {
            return CategoryApi2.getInstance();
    }

    /**
     * A new GoodsListHelper is built on every call, so callers never share one.
     */
    public static GoodsListHelper getApiSettings() {
        return new GoodsListHelper();
    }
}
