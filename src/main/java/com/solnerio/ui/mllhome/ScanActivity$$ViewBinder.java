/*
 * Binds ScanActivity's back image, confirm button and cancel text through ButterKnife: bind finds
 * each required view by id and casts it into the matching target field, and unbind clears those
 * fields.
 */
package com.solnerio.ui.mllhome;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solnerio.R;

public class ScanActivity$$ViewBinder<T extends ScanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.confirm_login, "field 'confirmLogin'");
    target.confirmLogin = finder.castView(view, R.id.confirm_login, "field 'confirmLogin'");
    view = finder.findRequiredView(source, R.id.confirm_cancle, "field 'confirmCancle'");
    target.confirmCancle = finder.castView(view, R.id.confirm_cancle, "field 'confirmCancle'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity drop its view references after unbinding.
    target.back = null;
    target.confirmLogin = null;
    target.confirmCancle = null;
  }
}
