/*
 * Maps a last price and sales response onto the goods list captured when the function was made,
 * through the presenter's mergeLastPrice. attachLastPrices creates one per list, so each response
 * is merged into the list its ids came from.
 */
package com.solnerio.ui.mllcategory.presenter;

import com.solnerio.entity.mllcategory.GoodsEntity;
import com.solnerio.entity.mllcategory.GoodsLastPriceSaleEntity;

import rx.functions.Func1;

final class LastPriceSaleFunc implements Func1 {

  private final GoodsEntity.GoodsList goodsList;

  private final GoodsListPresenterImpl presenter;

  private LastPriceSaleFunc(GoodsListPresenterImpl presenter, GoodsEntity.GoodsList goodsList) {
    this.presenter = presenter;
    this.goodsList = goodsList;
  }

  public static Func1 create(GoodsListPresenterImpl presenter, GoodsEntity.GoodsList list) {
    return new LastPriceSaleFunc(presenter, list);
  }

  @Override public Object call(final Object o) {
    return presenter.mergeLastPrice(goodsList, (GoodsLastPriceSaleEntity) o);
  }
}
