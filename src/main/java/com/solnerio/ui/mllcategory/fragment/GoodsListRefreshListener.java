/*
 * Connects the goods list's pull gestures to the fragment's presenter. Pulling down reloads the
 * category goods. Pulling up loads the next page and logs a Umeng event.
 */
package com.solnerio.ui.mllcategory.fragment;

import com.google.common.collect.ImmutableMap;
import com.solnerio.sdk.widget.pullableview.PullableLayout;
import com.umeng.analytics.MobclickAgent;

class GoodsListRefreshListener implements PullableLayout.OnRefreshListener {
  final GoodsListFragment fragment;

  GoodsListRefreshListener(GoodsListFragment goodsListFragment)
  {
    this.fragment = goodsListFragment;
  }

  @Override
  public void onLoadMore(PullableLayout pullableLayout)
  {
    this.fragment.presenter.loadNextPage();
    MobclickAgent.onEvent(this.fragment.mContext, "operate_goodslist", ImmutableMap.of("name", "加载次数"));
  }

  @Override
  public void onRefresh(PullableLayout pullableLayout)
  {
    try
    {
      this.fragment.presenter.loadCategoryGoods();
      return;
    }
    catch (Exception e)
    {
      // An exception thrown by the reload is printed and not passed back into the layout's refresh
      // callback.
      e.printStackTrace();
    }
  }
}
