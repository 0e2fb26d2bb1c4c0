/*
 * Horizontal LinearLayout that builds one wrap-content child per adapter item, with no scrolling
 * or recycling.
 */
package com.solnerio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solnerio.adapter.home.ViewAdapter;

public class FloorOneHorizontalListView extends LinearLayout {

    private Context context;

    public FloorOneHorizontalListView(Context context) {
        super(context);
    }

    public FloorOneHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setAdapter(ViewAdapter adapter) {
        // Clearing first means a repeated setAdapter call replaces the children instead of
        // appending to them.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView and parent are passed, so the adapter must build a fresh view
            // without a parent.
            View itemView = adapter.getView(i, null, null);
            setOrientation(LinearLayout.HORIZONTAL);
            addView(itemView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
