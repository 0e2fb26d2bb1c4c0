/*
 * Callbacks a screen implements to show loaded data of type T along with its loading, empty, retry
 * and finish states.
 */
package com.solnerio.ui;

import android.content.Context;

public interface LoadView<T> {

    void hideLoading();

    void setData(T data);

    void showMessage(String msg);

    Context getContext();

    void onRetry();

    void onEmpty();

    void onFinish();
}
