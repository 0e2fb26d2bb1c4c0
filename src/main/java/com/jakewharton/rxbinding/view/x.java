/*
 * Turns a View's attach-to-window and detach-from-window callbacks into an RxJava stream. Each
 * subscription registers its own listener, emits an ATTACH or DETACH event per callback, and
 * removes that listener on unsubscribe. Events carry the stored view, not the callback's argument.
 */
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
    // Runs the UI-thread precondition before the view is touched.
    Preconditions.checkUiThread();

    final View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        // The listener can still fire after unsubscription and before its removal runs, so
        // emission is skipped then.
        if (!subscriber.isUnsubscribed()) {
          subscriber.onNext(ViewAttachEvent.create(view, ViewAttachEvent.Kind.ATTACH));
        }
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        if (!subscriber.isUnsubscribed()) {
          subscriber.onNext(ViewAttachEvent.create(view, ViewAttachEvent.Kind.DETACH));
        }
      }
    };
    view.addOnAttachStateChangeListener(listener);
    // MainThreadSubscription runs onUnsubscribe on the main thread, so the listener is removed on
    // the thread that added it.
    subscriber.add(new rx.android.MainThreadSubscription() {
      @Override
      protected void onUnsubscribe() {
        view.removeOnAttachStateChangeListener(listener);
      }
    });
  }
}
