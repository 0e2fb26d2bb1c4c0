/*
 * Receives the filtered property list for the filter screen and caches it in the presenter's
 * properties field, so later showFilters calls skip the request. It then asks the view to show the
 * list. Errors hide the loading view and show a message built from the throwable, while completion
 * only hides loading.
 */
package com.solnerio.ui.mllcategory.presenter;

import com.solnerio.entity.mllcategory.GoodsPropertyEntity;
import com.solnerio.error.ErrorMessages;

import java.util.ArrayList;

import rx.Observer;

class PropertyListObserver implements Observer<ArrayList<GoodsPropertyEntity>> {
  final GoodsListPresenterImpl presenter;

  PropertyListObserver(GoodsListPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override public void onNext(ArrayList<GoodsPropertyEntity> goodsPropertyEntityArrayList) {
    applyProperties(goodsPropertyEntityArrayList);
  }

  @Override public void onCompleted() {
    presenter.view.hideLoading();
  }

  @Override public void onError(Throwable throwable) {
    presenter.view.hideLoading();
    presenter.view.showMessage(ErrorMessages.getErrorMessage(presenter.view.getViewContext(), throwable));
  }

  public void applyProperties(ArrayList<GoodsPropertyEntity> goodsPropertyEntityArrayList) {
    presenter.properties = goodsPropertyEntityArrayList;
    presenter.showProperties(goodsPropertyEntityArrayList);
  }
}
