/*
 * Receives the decoded captcha from SecurityCodePresenter.reset and passes it to the presenter's
 * view. Completion calls onRetry, and errors are dropped without telling the view.
 */
package com.solnerio.ui.mlllogin.presenter;

import android.graphics.Bitmap;

import rx.Observer;

class BitmapObserver implements Observer {
    final SecurityCodePresenter presenter;

    BitmapObserver(SecurityCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object o) {
        // The cast expects Bitmap items, which SecurityBitmapMapper produces, possibly null.
        showBitmap((Bitmap) o);
    }

    @Override
    public void onCompleted() {
        presenter.view.onRetry();
    }

    @Override
    public void onError(Throwable e) {
    }

    public void showBitmap(Bitmap bitmap) {
        presenter.view.showCaptcha(bitmap);
    }
}
