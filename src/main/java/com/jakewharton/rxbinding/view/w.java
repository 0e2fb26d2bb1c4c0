/*
 * Static factory that turns a ViewGroup into an RxJava Observable of hierarchy change events,
 * rejecting a null group at call time rather than at subscription.
 */
package com.jakewharton.rxbinding.view;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.internal.Preconditions;

import rx.Observable;

public final class w {
  @CheckResult
  @NonNull
  public static Observable<ViewGroupHierarchyChangeEvent> a(@NonNull ViewGroup viewGroup) {
    Preconditions.checkNotNull(viewGroup, "viewGroup == null");
    return Observable.create(new ViewGroupHierarchyChangeEventOnSubscribe(viewGroup));
  }

  /**
   * Throws so that the class cannot be instantiated, even by reflection.
   */
  private w() {
    throw new AssertionError("No instances.");
  }
}
