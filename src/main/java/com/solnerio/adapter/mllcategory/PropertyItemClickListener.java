/*
 * Handles a click on one option cell. With no network it only shows a toast. Otherwise it logs an
 * analytics event for the option's kind, then chooses, unchooses or expands through the grid
 * adapter's shared state and its FilterListener. It writes selectedPosition and selectedFilters
 * directly on the adapter and ends with notifyDataSetChanged, so that every cell, including the
 * one chosen before, is drawn again from that state.
 */
package com.solnerio.adapter.mllcategory;

import android.view.View;

import com.google.common.collect.ImmutableMap;
import com.solnerio.R;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

class PropertyItemClickListener implements View.OnClickListener {

    private final PropertyGridAdapter adapter;

    private final PropertyGridAdapter.GridItemViewHolder holder;

    private final int position;

    PropertyItemClickListener(PropertyGridAdapter mAdapter, PropertyGridAdapter.GridItemViewHolder mHolder, int position) {
        this.adapter = mAdapter;
        this.holder = mHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Returns before any state change, so a click while offline leaves the choice and the
        // filters as they were.
        if (!NetWorkUtils.isConnected(this.adapter.context)) {
            ToastHelper.showShortToast(this.adapter.context, this.adapter.context.getString(R.string.internet_problem));
            return;
        }
        // The test uses the shown text, where the option named "包物流" already reads "包邮". The hot
        // event can be logged for the same click as this one; the third event is logged only when
        // neither applies.
        boolean isYouHui = "包邮".equals(this.holder.textView.getText().toString()) || "折扣".equals(this.holder.textView.getText().toString()) || "线上专供".equals(this.holder.textView.getText().toString());
        boolean isTuiJian = this.adapter.items.get(this.position).is_hot != null;
        if (isYouHui) {
            MobclickAgent.onEvent(this.adapter.context, "operate_goodslist", ImmutableMap.of("name", "筛选商品-优惠"));
        }
        if (isTuiJian) {
            MobclickAgent.onEvent(this.adapter.context, "operate_goodslist", ImmutableMap.of("name", "筛选商品-推荐"));
        }
        if (!isTuiJian && !isYouHui) {
            MobclickAgent.onEvent(this.adapter.context, "operate_goodslist", ImmutableMap.of("name", "筛选商品-其他"));
        }
        // A different cell was clicked from the one currently chosen.
        if (this.adapter.selectedPosition != this.position) {
            // Clicking "..." does not change the choice; onPositionSelected below lets the
            // callback expand the grid.
            if ("...".equals(this.adapter.items.get(this.position).name)) {
                v.setBackgroundResource(R.drawable.filter_background);
                this.holder.textView.setTextColor(this.adapter.context.getResources().getColor(R.color.gray1));
            } else {
                v.setBackgroundResource(R.drawable.filter_select_background);
                this.holder.textView.setTextColor(this.adapter.context.getResources().getColor(R.color.red1));
                // The new url is reported as selected before the old one is reported as dropped.
                // The old url is looked up in coreList by selectedPosition, which matches the
                // shown list for cells 0 to 4.
                this.adapter.listener.onPropertySelected(this.adapter.items.get(this.position).url, true);
                if (this.adapter.selectedPosition != -1) {
                    this.adapter.listener.onPropertySelected(this.adapter.coreList.get(this.adapter.selectedPosition).url, false);
                }
                this.adapter.selectedPosition = this.position;
            }
            this.adapter.listener.onPositionSelected(this.position, false);
        } else if ("...".equals(this.adapter.items.get(this.position).name)) {
            v.setBackgroundResource(R.drawable.filter_select_background);
            this.holder.textView.setTextColor(this.adapter.context.getResources().getColor(R.color.red1));
            this.adapter.selectedPosition = this.position;
            this.adapter.listener.onPositionSelected(this.position, false);
        } else {
            this.adapter.listener.onPropertySelected(this.adapter.items.get(this.position).url, false);
            if (this.adapter.selectedFilters != null) {
                this.adapter.selectedFilters.remove(this.adapter.items.get(this.position).url);
            }
            v.setBackgroundResource(R.drawable.filter_background);
            this.holder.textView.setTextColor(this.adapter.context.getResources().getColor(R.color.gray1));
            this.adapter.selectedPosition = -1;
            this.adapter.listener.onPositionSelected(this.position, true);
        }
        // Binding the cells again clears the previous cell's highlight and lets getView re-read
        // the changed state.
        this.adapter.notifyDataSetChanged();
    }
}
