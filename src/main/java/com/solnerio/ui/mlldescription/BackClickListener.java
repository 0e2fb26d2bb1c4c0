/*
 * Forwards a debounced click on its bound view to ChoiceAreaActivity.back, and keeps the generated
 * binder alongside the target.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final ChoiceAreaActivity$$ViewBinder binder;
  final ChoiceAreaActivity target;

  BackClickListener(ChoiceAreaActivity$$ViewBinder binder, ChoiceAreaActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.back();
  }
}
