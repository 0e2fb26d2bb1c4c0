/*
 * When a product row is selected, takes the GoodsInfo at that position from the activity's
 * productAdapter. It logs the "entry_goodsdescription" event through MobclickAgent, then starts
 * the goods detail screen for that item's goods_id.
 */
package com.solnerio.ui.mllybjroom;

import android.view.View;
import android.widget.AdapterView;

import com.solnerio.adapter.filter.EmptyItemSelectedListener;
import com.solnerio.apis.mllybjroom.bean.ModelDetailBean;
import com.solnerio.chat.ActivityNavigator;
import com.umeng.analytics.MobclickAgent;

class ModelDetailGoodsItemListener extends EmptyItemSelectedListener {
    final ModelDetailActivity activity;

    ModelDetailGoodsItemListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        ModelDetailBean.GoodsInfo info = (ModelDetailBean.GoodsInfo) this.activity.productAdapter.getItem(position);
        // The event is logged on every selection, before navigation starts.
        MobclickAgent.onEvent(this.activity.context, "entry_goodsdescription");
        ActivityNavigator.startGoodsDetailActivity(this.activity.activity, info.goods_id);
    }
}
