/*
 * Debounced click handler in the evaluation image viewer; after ButterKnife's debouncing base
 * filters rapid repeat clicks, each click calls greateClick on the activity.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EvaluateGreateClickListener extends DebouncingOnClickListener {
  final EvaluateImageActivity$$ViewBinder binder;
  final EvaluateImageActivity activity;

  EvaluateGreateClickListener(EvaluateImageActivity$$ViewBinder subject, EvaluateImageActivity activity) {
    this.binder = subject;
      this.activity = activity;
  }

  @Override
  public void doClick(
    View view
  ) {
    activity.greateClick();
  }
}
