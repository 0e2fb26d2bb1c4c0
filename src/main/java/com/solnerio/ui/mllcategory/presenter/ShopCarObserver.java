/*
 * Passes each cart response to the presenter's showShopCarNumber, which updates the cart count.
 * Completion and errors are ignored, so a failed cart request leaves the count as it was.
 */
package com.solnerio.ui.mllcategory.presenter;

import com.solnerio.entity.mllcategory.GoodsListShopCarEntity;

import rx.Observer;

class ShopCarObserver implements Observer<GoodsListShopCarEntity> {
  final GoodsListPresenterImpl presenter;

  ShopCarObserver(GoodsListPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override public void onNext(GoodsListShopCarEntity goodsListShopCarEntity) {
    showShopCarNumber(goodsListShopCarEntity);
  }

  @Override public void onCompleted() {

  }

  @Override public void onError(Throwable throwable) {

  }

  public void showShopCarNumber(GoodsListShopCarEntity goodsListShopCarEntity) {
    presenter.showShopCarNumber(goodsListShopCarEntity);
  }
}
