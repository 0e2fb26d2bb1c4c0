/*
 * Fills MyCallFragment's three bound view fields from the inflated layout by id, and nulls them
 * again on unbind so the fragment holds no views once its view is gone.
 */
package com.solnerio.ui.mllusercenter.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.solnerio.R;

public class MyCallFragment$$ViewBinder<T extends MyCallFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a required view by id, failing with the quoted field name if it is
    // absent, then casts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.no_call_img, "field 'no_call_img'");
    target.no_call_img = finder.castView(view, R.id.no_call_img, "field 'no_call_img'");
    view = finder.findRequiredView(source, R.id.call_list_id, "field 'call_list'");
    target.call_list = finder.castView(view, R.id.call_list_id, "field 'call_list'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
  }

  @Override public void unbind(T target) {
    target.no_call_img = null;
    target.call_list = null;
    target.ll_title = null;
  }
}
