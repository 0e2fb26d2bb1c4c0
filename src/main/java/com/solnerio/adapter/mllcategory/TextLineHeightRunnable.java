/*
 * Posted by GridTextAdapter.getView for each bound cell, it runs after the text view is laid out
 * and resizes the view by its line count. Wrapped text gets a height of dip2px(45) and a single
 * line gets dip2px(30), each with a match-parent width. While getLineCount is still 0, the size is
 * left unchanged.
 */
package com.solnerio.adapter.mllcategory;

import android.annotation.TargetApi;
import android.widget.LinearLayout;

import com.solnerio.sdk.utils.ToolUtil;

class TextLineHeightRunnable implements Runnable {

    private final GridTextAdapter adapter;

    private final GridTextAdapter.GridViewHolder holder;

    TextLineHeightRunnable(GridTextAdapter mAdapter, GridTextAdapter.GridViewHolder mHolder) {
        this.adapter = mAdapter;
        this.holder = mHolder;
    }

    @Override
    @TargetApi(16)
    public void run() {
        LinearLayout.LayoutParams params;
        if (holder.textView.getLineCount() > 1) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ToolUtil.dip2px(adapter.context, 45.0f));
            holder.textView.setLayoutParams(params);
            return;
        }
        if (holder.textView.getLineCount() == 1) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ToolUtil.dip2px(adapter.context, 30.0f));
            holder.textView.setLayoutParams(params);
        }
    }
}
