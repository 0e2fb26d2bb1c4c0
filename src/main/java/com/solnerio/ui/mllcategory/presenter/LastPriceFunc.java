/*
 * Adapts the presenter to the flatMap step of loadNextPage: each emitted GoodsList is cast and
 * replaced by the Observable from loadLastPrices, which carries the list with last prices merged
 * in.
 */
package com.solnerio.ui.mllcategory.presenter;

import com.solnerio.entity.mllcategory.GoodsEntity;

import rx.functions.Func1;

final class LastPriceFunc implements Func1 {
    private final GoodsListPresenterImpl presenter;
    private LastPriceFunc(GoodsListPresenterImpl presenter) {
        this.presenter = presenter;
    }
    public static Func1 create(GoodsListPresenterImpl presenter) {
        return new LastPriceFunc(presenter);
    }
    @Override public Object call(Object o) {
        return presenter.loadLastPrices((GoodsEntity.GoodsList) o);
    }
}
