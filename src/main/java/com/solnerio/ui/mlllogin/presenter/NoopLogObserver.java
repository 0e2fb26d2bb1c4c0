/*
 * The subscriber for SecurityCodePresenter's createCustomer request. Each item and any error is
 * only logged through Logger2, completion does nothing, and the emitted value is never examined.
 */
package com.solnerio.ui.mlllogin.presenter;

import com.solnerio.utils.Logger2;

import rx.Observer;

class NoopLogObserver implements Observer<Object> {
    final SecurityCodePresenter presenter;

    NoopLogObserver(SecurityCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger2.logInfo("", "");
    }

    @Override
    public void onNext(Object o) {
        Logger2.logInfo("", "");
    }
}
