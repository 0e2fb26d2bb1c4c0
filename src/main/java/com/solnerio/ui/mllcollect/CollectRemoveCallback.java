/*
 * Handles a successful collect-list response. If containsCollected returns false, it removes the
 * item matching collectGoodsId, adjusts the filter labels, and shows a loading dialog. Every
 * success then requests page 1 again with tag getCollectGoodsList. Errors are ignored.
 */
package com.solnerio.ui.mllcollect;

import android.view.View;

import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.views.DialogHelper;

import java.util.Iterator;
import java.util.List;

class CollectRemoveCallback
  implements HttpCallBack
{
  final MyCollectActivity activity;

  CollectRemoveCallback(MyCollectActivity myCollectActivity)
  {
    this.activity = myCollectActivity;
  }

  @Override
  public void onError(ResponseBean responseBean)
  {
  }

  @Override
  public void onSuccess(ResponseBean responseBean)
  {
    List collectList = (List)responseBean.data;
    if (!this.activity.containsCollected(collectList))
    {
      // Find the collected goods that was just removed
      MyCollectListBean myCollectListBean = null;
      // Takes the first item whose goods_id equals collectGoodsId; a null collectGoodsId matches
      // nothing.
      Iterator<MyCollectListBean> iterator = this.activity.goodsAdapter.items.iterator();
      while (iterator.hasNext())
      {
        MyCollectListBean collectItem = iterator.next();
        if ((this.activity.collectGoodsId != null) && (this.activity.collectGoodsId.equals(collectItem.goods_id)))
        {
          myCollectListBean = collectItem;
          break;
        }
      }
      if (myCollectListBean != null)
      {
        this.activity.goodsAdapter.items.remove(myCollectListBean);
        this.activity.goodsAdapter.notifyDataSetChanged();
      }
      // An empty list hides unloginLayout, then resets filterMode to 0, both selected rows, and
      // the arrows.
      if (this.activity.goodsAdapter.items.size() == 0)
        this.activity.unloginLayout.setVisibility(View.GONE);
      if (this.activity.goodsAdapter.items.size() == 0)
      {
        this.activity.filterMode = 0;
        this.activity.selectedCompositeRow = null;
        this.activity.selectedFiltrateRow = null;
        this.activity.resetFilterArrows();
      }
      else
      {
        // With items remaining, each active filter row drops its count by one, so catName(5)
        // becomes catName(4). This happens even when no matching item was found.
        if (this.activity.selectedFiltrateRow != null)
        {
          this.activity.selectedFiltrateRow.number = this.activity.selectedFiltrateRow.number - 1;
          this.activity.filtrateText.setText(this.activity.selectedFiltrateRow.catName + "(" + this.activity.selectedFiltrateRow.number + ")");
        }
        if (this.activity.selectedCompositeRow != null)
        {
          this.activity.selectedCompositeRow.number = this.activity.selectedCompositeRow.number - 1;
          this.activity.compositeText.setText(this.activity.selectedCompositeRow.catName + "(" + this.activity.selectedCompositeRow.number + ")");
        }
      }
      DialogHelper.showLoading(this.activity.activity, null, false);
    }
    // This runs for every success, whether or not anything was removed.
    this.activity.pageNumber = 1;
    this.activity.collectApi.getCollectList(this.activity.pageNumber, 50, "getCollectGoodsList", this.activity);
  }
}
