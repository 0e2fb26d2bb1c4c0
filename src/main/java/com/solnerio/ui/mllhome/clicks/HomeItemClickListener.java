/*
 * Item-click listener for the home list that passes parent, view, position and id unchanged to the
 * fragment's onYouLikeItemClick, so any mapping from position to a data item is done in the
 * fragment; build it with create.
 */
package com.solnerio.ui.mllhome.clicks;

import android.view.View;
import android.widget.AdapterView;

final class HomeItemClickListener implements AdapterView.OnItemClickListener {
  private final FirstPageFragment fragment;

  private HomeItemClickListener(FirstPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    this.fragment.onYouLikeItemClick(parent, view, position, id);
  }

  public static AdapterView.OnItemClickListener create(FirstPageFragment fragment) {
    return new HomeItemClickListener(fragment);
  }

  private static AdapterView.OnItemClickListener createInstance(FirstPageFragment fragment) {
    return new HomeItemClickListener(fragment);
  }
}
