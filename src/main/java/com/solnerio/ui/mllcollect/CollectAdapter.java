/*
 * Turns collect-list item events into changes to MyCollectActivity's shared fields. Selection
 * changes recompute the bottom bar's count and total price. An item action opens a bottom popup
 * for that collect, and dismissing the popup restores the window and may delete it. The activity's
 * goodsAdapter, bottomBar, goodsList and related views must exist before events arrive. The
 * LocalDataStore given here is passed to updateCollectSelection on every selection change.
 */
package com.solnerio.ui.mllcollect;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.solnerio.R;
import com.solnerio.adapter.collect.CollectListAdapter;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.utils.PopupHelper;
import com.solnerio.views.DialogHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class CollectAdapter extends CollectListAdapter {
  final MyCollectActivity activity;
  final LocalDataStore callback;

  CollectAdapter(MyCollectActivity myCollectActivity, Context context, List list, LocalDataStore localDataStore)
  {
    super(context, list);
    this.activity = myCollectActivity;
    this.callback = localDataStore;
  }

  @Override
  public void onSelectionChanged(Boolean isSelected, String id)
  {
    List selectedIds = this.activity.goodsAdapter.selectedGoodsIds;
    if (selectedIds.size() > 0)
    {
      this.activity.bottomBar.setVisibility(View.VISIBLE);
      // The total adds show_price for each loaded goods item whose id is selected. For example,
      // "12.5" and "30" give 42.5. parseFloat throws on a price that is not numeric.
      float f = 0.0F;
      Iterator iterator = this.activity.goodsList.iterator();
      while (iterator.hasNext())
      {
        MyCollectListBean myCollectListBean = (MyCollectListBean)iterator.next();
        if (selectedIds.contains(myCollectListBean.goods_id))
          f = Float.parseFloat(myCollectListBean.show_price) + f;
      }
      // The count comes from the id list, while the sum covers only ids found in goodsList.
      this.activity.selectedNumberText.setText("共" + selectedIds.size() + "件,");
      this.activity.totalPriceText.setText("￥" + f + "元");
    }
    else
    {
      this.activity.bottomBar.setVisibility(View.GONE);
    }
    // This runs in both branches, after the bar's visibility has been set.
    this.activity.updateListMargins();
    this.activity.updateCollectSelection(this.callback, isSelected.booleanValue(), id, this.activity.deviceKey);
    // This step can only clear the select-all state; it never sets allSelected back to true.
    if (!this.activity.checkAllSelected())
    {
      this.activity.allSelected = false;
      this.activity.checkAllImage.setBackgroundResource(R.drawable.my_collection_unselected);
    }
  }

  @Override
  public void onItemAction(int position)
  {
    this.activity.bottomBar.setVisibility(View.GONE);
    this.activity.goodsAdapter.setSelectedPosition(position);
    // editMode is reset, so the later dismiss sends no delete unless something sets editMode to
    // true while the popup is open.
    this.activity.editMode = false;
    // position must be a valid index into items, because it selects the collect the popup acts on.
    this.activity.currentCollect = this.activity.goodsAdapter.items.get(position);
    this.activity.actionPopup = PopupHelper.createCollectPopup(this.activity, this.activity);
    // Anchors the popup at the bottom center of the activity's root layout.
    this.activity.actionPopup.showAtLocation((View)this.activity.findViewById(R.id.activity_my_collect_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    View view = this.activity.actionPopup.getContentView();
    this.activity.deleteLayout = ((LinearLayout)view.findViewById(R.id.del_collect));
    this.activity.addLayout = ((LinearLayout)view.findViewById(R.id.add_collect));
    // The listener is attached after showing, and it routes every dismissal to onPopupDismissed.
    this.activity.actionPopup.setOnDismissListener(AdapterDismissListener.create(this));
  }

  final void onPopupDismissed()
  {
    WindowManager.LayoutParams layoutParams = this.activity.getWindow().getAttributes();
    // Sets window alpha back to fully opaque whenever the popup closes.
    layoutParams.alpha = 1.0F;
    this.activity.getWindow().setAttributes(layoutParams);
    if (this.activity.editMode)
    {
      // The delete uses the rec_id of the collect chosen in onItemAction, tagged "delete", with
      // the activity as callback.
      String str = this.activity.currentCollect.rec_id;
      DialogHelper.showLoading(this.activity.activity, "正在删除收藏…", false);
      this.activity.collectApi.removeFromCollect(str, "delete", this.activity);
    }
    // The bottom bar comes back only if some goods are still selected. The -1 that follows clears
    // the highlighted row.
    if (this.activity.goodsAdapter.selectedGoodsIds.size() > 0)
      this.activity.bottomBar.setVisibility(View.VISIBLE);
    this.activity.goodsAdapter.setSelectedPosition(-1);
  }

  @Override
  public void openGoods(String goodsId)
  {
    // collectGoodsId is kept so that CollectRemoveCallback can later drop this item from the list.
    this.activity.collectGoodsId = goodsId;
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("goods", "收藏列表页");
    MobclickAgent.onEvent(this.activity.mContext, "entry_goodsdescription", hashMap);
    ActivityNavigator.startGoodsDetailActivity(this.activity.activity, goodsId);
  }
}
