/*
 * A stateless raw Func1 that casts each emitted object to GoodsEntity and returns its list through
 * CategoryApi2.extractList. One shared instance serves every map call.
 */
package com.solnerio.apis.mllcategory;

import com.solnerio.entity.mllcategory.GoodsEntity;

import rx.functions.Func1;

final class GoodsListMapper implements Func1 {

    private static final GoodsListMapper INSTANCE = new GoodsListMapper();

    private GoodsListMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return CategoryApi2.extractList((GoodsEntity) o);
    }
}
