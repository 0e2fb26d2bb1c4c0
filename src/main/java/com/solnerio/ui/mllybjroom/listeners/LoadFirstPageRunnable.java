/*
 * Runnable that PullRefreshListener.onRefresh posts with a 500 ms delay; running it makes that
 * listener request page 1 again.
 */
package com.solnerio.ui.mllybjroom.listeners;

final class LoadFirstPageRunnable implements Runnable {
    private final PullRefreshListener owner;

    private LoadFirstPageRunnable(PullRefreshListener listener) {
        owner = listener;
    }

    public static Runnable create(PullRefreshListener listener) {
        return new LoadFirstPageRunnable(listener);
    }

    @Override
    public void run() {
        owner.reloadFirstPage();
    }
}
