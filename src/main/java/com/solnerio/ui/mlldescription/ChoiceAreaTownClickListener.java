/*
 * Debounced click handler for the town tab of the area chooser; after ButterKnife's debouncing
 * base filters rapid repeat clicks, each click calls townClick on the activity.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChoiceAreaTownClickListener extends DebouncingOnClickListener {
    final ChoiceAreaActivity$$ViewBinder binder;
    final ChoiceAreaActivity activity;

  ChoiceAreaTownClickListener(ChoiceAreaActivity$$ViewBinder subject, ChoiceAreaActivity activity) {
    this.binder = subject;
      this.activity = activity;
  }

  @Override
  public void doClick(
    View view
  ) {
    activity.townClick();
  }
}
