/*
 * Runnable that ends the load-more state by calling the refresh listener's finishLoadMore;
 * PullRefreshListener posts it after a delay when there is no network.
 */
package com.solnerio.ui.mllhome.clicks;

final class LoadMoreDoneRunnable implements Runnable {
  private final PullRefreshListener listener;

  private LoadMoreDoneRunnable(PullRefreshListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    this.listener.finishLoadMore();
  }

  public static Runnable create(PullRefreshListener listener) {
    return new LoadMoreDoneRunnable(listener);
  }

  private static Runnable createInstance(PullRefreshListener listener) {
    return new LoadMoreDoneRunnable(listener);
  }
}
