/*
 * Refresh and load-more handler for the fragment's pullable list; it requests pages through the
 * fragment and sets loadType to 0 for the first load, 1 for a refresh and 2 for a further page.
 * Except for the first refresh, each request is deferred 500 ms through the fragment's handler.
 */
package com.solnerio.ui.mllybjroom.listeners;

import android.widget.Toast;

import com.solnerio.sdk.widget.pullableview.PullableLayout;

class PullRefreshListener implements PullableLayout.OnRefreshListener {
    final ModelFragment owner;

    PullRefreshListener(ModelFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh(PullableLayout pullableLayout) {
        // The first refresh after the view is created clears viewCreated and runs at once: it
        // fetches owner.page when nothing is cached, or else rebinds the cached list with the
        // current loadType.
        if (owner.viewCreated) {
            owner.viewCreated = false;
            if (owner.modelList == null) {
                owner.requestData("" + owner.page);
                owner.loadType = 0;
            } else {
                owner.adapter.setFilters(owner.buildFilterList(owner.modelList.ybjlist), owner.loadType);
            }
            return;
        }
        owner.handler.postDelayed(LoadFirstPageRunnable.create(this), 500L);
    }

    final void reloadFirstPage() {
        owner.requestData("1");
        owner.loadType = 1;
    }

    @Override
    public void onLoadMore(PullableLayout pullableLayout) {
        // Stops when nothing is loaded or the last page is reached, for example current_page 5 of
        // total_page 5; page 3 of 5 would instead request "4".
        if (owner.modelList == null || owner.modelList.ybjpages.current_page == owner.modelList.ybjpages.total_page) {
            Toast.makeText(owner.mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
            owner.handler.postDelayed(FinishLoadMoreRunnable.create(pullableLayout), 500L);
            return;
        }
        owner.handler.postDelayed(LoadNextPageRunnable.create(this), 500L);
    }

    final void loadNextPage() {
        owner.requestData("" + (owner.modelList.ybjpages.current_page + 1));
        owner.loadType = 2;
    }

    static void finishLoadMore(PullableLayout pullableLayout) {
        pullableLayout.loadmoreFinish(0);
    }
}
