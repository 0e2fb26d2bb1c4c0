/*
 * Receives the login reply from SecurityCodePresenter.login on the main thread. The
 * SecurityCodeBean goes to presenter.handleResult, completion calls view.onRetry, and any error is
 * reported through view.onLoginFailed.
 */
package com.solnerio.ui.mlllogin.presenter;

import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;

import rx.Observer;

class SecurityCodeObserver implements Observer {
    final SecurityCodePresenter presenter;

    SecurityCodeObserver(SecurityCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object o) {
        handleResult((SecurityCodeBean) o);
    }

    @Override
    public void onCompleted() {
        presenter.view.onRetry();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onLoginFailed("");
    }

    public void handleResult(SecurityCodeBean bean) {
        presenter.handleResult(bean);
    }
}
