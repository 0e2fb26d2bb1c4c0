/*
 * Adapts the presenter to the flatMap step of loadGoods: each emitted GoodsList is cast and
 * replaced by the Observable from loadPricesForList, which carries the list with prices merged in.
 */
package com.solnerio.ui.mllcategory.presenter;

import com.solnerio.entity.mllcategory.GoodsEntity;

import rx.functions.Func1;

final class ListPriceFunc implements Func1 {
  private final GoodsListPresenterImpl presenter;
  private ListPriceFunc(GoodsListPresenterImpl presenter) {
    this.presenter = presenter;
  }
  public static Func1 create(GoodsListPresenterImpl presenter) {
    return new ListPriceFunc(presenter);
  }
  @Override public Object call(Object o) {
    return presenter.loadPricesForList((GoodsEntity.GoodsList) o);
  }
}
