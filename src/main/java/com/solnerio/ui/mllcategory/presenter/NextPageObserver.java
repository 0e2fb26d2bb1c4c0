/*
 * Receives a next page after price merging and hands it to the presenter's appendPage. On error it
 * resets nextPageUrl so the same page can be requested again, hides the loading view and shows a
 * message. On completion it only hides loading.
 */
package com.solnerio.ui.mllcategory.presenter;

import com.solnerio.entity.mllcategory.GoodsEntity;
import com.solnerio.error.ErrorMessages;

import rx.Observer;

class NextPageObserver implements Observer<GoodsEntity.GoodsList> {

  final GoodsListPresenterImpl presenter;

  NextPageObserver(GoodsListPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override public void onNext(final GoodsEntity.GoodsList goodsList) {
    appendPage(goodsList);
  }

  @Override public void onCompleted() {
    presenter.view.hideLoading();
  }

  @Override public void onError(Throwable throwable) {
    presenter.nextPageUrl = null;
    presenter.view.hideLoading();
    presenter.view.showMessage(ErrorMessages.getErrorMessage(presenter.view.getViewContext(), throwable));
  }

  public void appendPage(final GoodsEntity.GoodsList goodsList) {
    presenter.appendPage(goodsList);
  }
}
