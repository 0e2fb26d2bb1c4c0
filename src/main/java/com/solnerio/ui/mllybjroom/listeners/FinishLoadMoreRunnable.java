/*
 * Runnable that ends a pull layout's load-more state by calling
 * PullRefreshListener.finishLoadMore; onLoadMore posts it with a 500 ms delay when no further page
 * exists.
 */
package com.solnerio.ui.mllybjroom.listeners;

import com.solnerio.sdk.widget.pullableview.PullableLayout;

final class FinishLoadMoreRunnable implements Runnable {
    private final PullableLayout layout;

    private FinishLoadMoreRunnable(PullableLayout layout) {
        this.layout = layout;
    }

    public static Runnable create(PullableLayout layout) {
        return new FinishLoadMoreRunnable(layout);
    }

    @Override
    public void run() {
        PullRefreshListener.finishLoadMore(layout);
    }
}
