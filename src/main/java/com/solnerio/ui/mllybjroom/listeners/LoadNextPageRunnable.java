/*
 * Runnable that PullRefreshListener.onLoadMore posts with a 500 ms delay when more pages remain;
 * running it requests the following page.
 */
package com.solnerio.ui.mllybjroom.listeners;

final class LoadNextPageRunnable implements Runnable {
    private final PullRefreshListener owner;

    private LoadNextPageRunnable(PullRefreshListener listener) {
        owner = listener;
    }

    public static Runnable create(PullRefreshListener listener) {
        return new LoadNextPageRunnable(listener);
    }

    @Override
    public void run() {
        owner.loadNextPage();
    }
}
