/*
 * Final stage of CaptchaPresenter.loadCaptcha. It shows a non-null decoded bitmap on the
 * presenter's view, calls onRetry when the stream completes, and only logs the message on error.
 */
package com.solnerio.ui.mlllogin.presenter;

import android.graphics.Bitmap;
import android.util.Log;

import rx.Observer;

class CaptchaObserver implements Observer {
    final CaptchaPresenter presenter;

    CaptchaObserver(CaptchaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object o) {
        showBitmap((Bitmap) o);
    }

    @Override
    public void onCompleted() {
        presenter.view.onRetry();
    }

    @Override
    public void onError(Throwable e) {
        Log.i("captcha", e.getMessage());
    }

    public void showBitmap(Bitmap bitmap) {
        // Null means decoding failed, and the view keeps its current image.
        if (bitmap != null) {
            presenter.view.showCaptcha(bitmap);
        }
    }
}
