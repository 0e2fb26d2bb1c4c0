/*
 * Adapts GoodsListPresenterImpl.filterByProperties to an RxJava map step: each emitted value is
 * cast to ArrayList, and the presenter's filtered list is returned.
 */
package com.solnerio.ui.mllcategory.presenter;

import java.util.ArrayList;

import rx.functions.Func1;

final class FilterListFunc implements Func1 {
  private final GoodsListPresenterImpl presenter;

  private FilterListFunc(GoodsListPresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Func1 create(GoodsListPresenterImpl presenter) {
    return new FilterListFunc(presenter);
  }

  @Override public Object call(Object o) {
    return presenter.filterByProperties((ArrayList) o);
  }
}
