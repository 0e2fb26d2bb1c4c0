/*
 * Extends GoodsListAdapter so that picking a goods item opens its detail screen through
 * ActivityNavigator. The screen opens from the fragment's current activity, not from the activity
 * given to the constructor.
 */
package com.solnerio.ui.mllcategory.fragment;

import android.app.Activity;

import com.solnerio.adapter.mllcategory.GoodsListAdapter;
import com.solnerio.chat.ActivityNavigator;

class GoodsListToastAdapter extends GoodsListAdapter {
  final GoodsListFragment fragment;

  GoodsListToastAdapter(GoodsListFragment goodsListFragment, Activity hostActivity)
  {
    super(hostActivity);
    this.fragment = goodsListFragment;
  }

  @Override
  public void onGoodsSelected(String goodsId)
  {
    ActivityNavigator.startGoodsDetailActivity(this.fragment.getActivity(), goodsId);
  }
}
