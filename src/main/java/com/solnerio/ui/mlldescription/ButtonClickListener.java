/*
 * Forwards a debounced click on its bound view to ChoiceStyleActivity.buttonClick, and keeps the
 * generated binder alongside the target.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ButtonClickListener extends DebouncingOnClickListener {
  final ChoiceStyleActivity$$ViewBinder binder;
  final ChoiceStyleActivity target;

  ButtonClickListener(ChoiceStyleActivity$$ViewBinder binder, ChoiceStyleActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.buttonClick();
  }
}
