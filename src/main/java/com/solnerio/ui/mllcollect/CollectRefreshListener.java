/*
 * Pages through the collect list 50 items at a time. Pulling down resets pageNumber to 1 and
 * requests page 1. Pulling up requests the next page only while more remain. Both first check
 * connectivity and call showNetworkUnstable when offline.
 */
package com.solnerio.ui.mllcollect;

import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.widget.pullableview.PullableLayout;
import com.solnerio.utils.ToastHelper;

class CollectRefreshListener
  implements PullableLayout.OnRefreshListener
{
  final MyCollectActivity activity;

  CollectRefreshListener(MyCollectActivity collectActivity)
  {
    this.activity = collectActivity;
  }

  @Override
  public void onLoadMore(PullableLayout pullableLayout)
  {
    if (NetWorkUtils.isConnected(this.activity.mContext))
    {
      // Stops when no response exists or pageNumber × 50 reaches pager. For example, with pager
      // 120, page 2 gives 100 < 120 and page 3 loads. At page 3, 150 ≥ 120 and loading stops.
      if ((this.activity.collectResponse == null) || (this.activity.pageNumber * 50 >= this.activity.collectResponse.pager))
      {
        ToastHelper.showShortToast(this.activity.mContext, "没有更多数据");
        // Posts message 1 to the activity's handler after 500 ms.
        this.activity.mHandler.sendEmptyMessageDelayed(1, 500L);
        return;
      }
      MyCollectActivity myCollectActivity = this.activity;
      // pageNumber advances before the request is sent, so the response arrives with the new page
      // already recorded.
      int i = 1 + this.activity.pageNumber;
      myCollectActivity.pageNumber = i;
      this.activity.collectApi.getCollectList(i, 50, "getGoodsToCollectListMore", this.activity);
      return;
    }
    this.activity.showNetworkUnstable();
  }

  @Override
  public void onRefresh(PullableLayout pullableLayout)
  {
    if (NetWorkUtils.isConnected(this.activity.mContext))
    {
      this.activity.pageNumber = 1;
      this.activity.collectApi.getCollectList(this.activity.pageNumber, 50, "refreshCollectGoods", this.activity);
      return;
    }
    this.activity.showNetworkUnstable();
  }
}
