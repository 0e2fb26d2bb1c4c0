/*
 * Observer for MainActivity that ignores completion and logs an empty info entry for each item or
 * error; it reads neither the values nor the errors.
 */
package com.solnerio.ui;

import com.solnerio.utils.Logger2;

import rx.Observer;

class MainObserver implements Observer<Object> {
    final MainActivity activity;

    MainObserver(MainActivity activity) {
        this.activity = activity;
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
