/*
 * ButterKnife binder for ScanOutActivity: bind looks up the back image and the confirm button by
 * id and stores them in the activity's fields, and unbind sets both fields back to null.
 */
package com.solnerio.ui.mllhome;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solnerio.R;

public class ScanOutActivity$$ViewBinder<T extends ScanOutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the given field, if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.confirm_login, "field 'confirmLogin'");
    target.confirmLogin = finder.castView(view, R.id.confirm_login, "field 'confirmLogin'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.confirmLogin = null;
  }
}
