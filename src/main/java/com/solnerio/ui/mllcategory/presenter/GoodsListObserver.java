/*
 * Receives the goods list after last prices have been merged in and passes it to the presenter's
 * showGoods. It hides the loading view when the stream ends either way, and on error it also shows
 * a message made from the throwable.
 */
package com.solnerio.ui.mllcategory.presenter;

import com.solnerio.entity.mllcategory.GoodsEntity;
import com.solnerio.error.ErrorMessages;

import rx.Observer;

class GoodsListObserver implements Observer<GoodsEntity.GoodsList> {

    final GoodsListPresenterImpl presenter;

    GoodsListObserver(GoodsListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override public void onNext(GoodsEntity.GoodsList o) {
        showGoods(o);
    }

    @Override public void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override public void onError(Throwable throwable) {
        presenter.view.hideLoading();
        presenter.view.showMessage(ErrorMessages.getErrorMessage(presenter.view.getViewContext(), throwable));
    }

    public void showGoods(GoodsEntity.GoodsList goodsList) {
        presenter.showGoods(goodsList);
    }
}
