/*
 * Holds the owning EvaluateFragment and forwards to it only on load-more, so a pull-down never
 * reaches the fragment.
 */
package com.solnerio.ui.mlldescription.fragment;

import com.solnerio.sdk.widget.pullableview.PullableLayout;

// PullRefreshListener：评论列表上拉加载监听器；刷新时直接结束，加载更多调用 loadMoreComments()。
class PullRefreshListener implements PullableLayout.OnRefreshListener {
    final EvaluateFragment fragment;

    // PullRefreshListener：初始化时传入所属的 EvaluateFragment。
    PullRefreshListener(EvaluateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullableLayout pullToRefreshLayout) {
        // 直接结束刷新
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullableLayout pullToRefreshLayout) {
        // The layout is not passed on, so ending the load-more state is left to the fragment.
        fragment.loadMoreComments();
    }
}
