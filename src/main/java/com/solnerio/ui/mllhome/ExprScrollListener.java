/*
 * Marks the selected store in the list adapter again each time the list's scroll state changes;
 * the per-frame onScroll updates are ignored.
 */
package com.solnerio.ui.mllhome;

import android.widget.AbsListView;

class ExprScrollListener implements AbsListView.OnScrollListener {
    final ChooseExpriActivity activity;

    ExprScrollListener(ChooseExpriActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.exprListAdapter.setSelected(activity.selectedExpr, true);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
