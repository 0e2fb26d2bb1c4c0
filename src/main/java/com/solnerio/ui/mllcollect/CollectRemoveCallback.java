package com.solnerio.ui.mllcollect;

import android.view.View;

import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.views.DialogHelper;

import java.util.Iterator;
import java.util.List;

/**
 * On success, removes the item matching collectGoodsId, updates the filter counts, and then always
 * reloads page 1. onError does nothing.
 */
class CollectRemoveCallback
  implements HttpCallBack
{
  final MyCollectActivity activity;

  CollectRemoveCallback(MyCollectActivity paramMyCollectActivity)
  {
    this.activity = paramMyCollectActivity;
  }

  @Override
  public void onError(ResponseBean paramResponseBean)
  {
  }

  @Override
  public void onSuccess(ResponseBean paramResponseBean)
  {
    List localList = (List)paramResponseBean.data;
    if (!this.activity.containsCollected(localList))
    {
      // Find the collected goods that was just removed
      MyCollectListBean localMyCollectListBean = null;
      // Only the first item with a matching goods_id is removed. A null collectGoodsId matches
      // nothing.
      Iterator<MyCollectListBean> localIterator = this.activity.goodsAdapter.items.iterator();
      while (localIterator.hasNext())
      {
        MyCollectListBean localItem = localIterator.next();
        if ((this.activity.collectGoodsId != null) && (this.activity.collectGoodsId.equals(localItem.goods_id)))
        {
          localMyCollectListBean = localItem;
          break;
        }
      }
      if (localMyCollectListBean != null)
      {
        this.activity.goodsAdapter.items.remove(localMyCollectListBean);
        this.activity.goodsAdapter.notifyDataSetChanged();
      }
      if (this.activity.goodsAdapter.items.size() == 0)
        this.activity.unloginLayout.setVisibility(View.GONE);
      // An empty list resets filterMode to 0, clears both selected rows and resets the arrows.
      if (this.activity.goodsAdapter.items.size() == 0)
      {
        this.activity.filterMode = 0;
        this.activity.selectedCompositeRow = null;
        this.activity.selectedFiltrateRow = null;
        this.activity.resetFilterArrows();
      }
      else
      {
        if (this.activity.selectedFiltrateRow != null)
        {
          // Each shown count drops by one. For example, "X(5)" becomes "X(4)".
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
    // The reload from page 1 runs even when isRequestFailed returns true.
    this.activity.pageNumber = 1;
    this.activity.collectApi.getCollectList(this.activity.pageNumber, 50, "getCollectGoodsList", this.activity);
  }
}
