package com.jakewharton.rxbinding.view;

import android.view.View;

import com.jakewharton.rxbinding.internal.Preconditions;

import rx.Observable;
import rx.Subscriber;

final class x implements Observable.OnSubscribe<ViewAttachEvent> {
  final View view;

  x(View view) {
    this.view = view;
  }

  @Override
  public void call(final Subscriber<? super ViewAttachEvent> subscriber) {
    // Every subscription checks the thread before it touches the view.
    Preconditions.checkUiThread();

    final y listener = new y(this, subscriber);
    view.addOnAttachStateChangeListener(listener);
    // The added subscription runs when the subscriber unsubscribes.
    subscriber.add(new z(this, listener));
  }
}
