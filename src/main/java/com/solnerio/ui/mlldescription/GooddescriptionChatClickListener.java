/*
 * Debounced click handler on the goods detail screen; after ButterKnife's debouncing base filters
 * rapid repeat clicks, each click calls chatLayoutClick on the activity.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GooddescriptionChatClickListener extends DebouncingOnClickListener {
  final GooddescriptionActivity$$ViewBinder binder;
  final GooddescriptionActivity activity;

  GooddescriptionChatClickListener(GooddescriptionActivity$$ViewBinder subject, GooddescriptionActivity activity) {
    this.binder = subject;
      this.activity = activity;
  }

  @Override
  public void doClick(
    View view
  ) {
    activity.chatLayoutClick();
  }
}
