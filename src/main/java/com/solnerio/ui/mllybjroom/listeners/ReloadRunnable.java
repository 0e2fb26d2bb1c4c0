/*
 * Runnable that calls the fragment's finishLoadFailure when run; it is the failure counterpart of
 * NoticeRunnable, for posting through a handler.
 */
package com.solnerio.ui.mllybjroom.listeners;

final class ReloadRunnable implements Runnable {
    private final ModelFragment owner;

    private ReloadRunnable(ModelFragment fragment) {
        owner = fragment;
    }

    public static Runnable create(ModelFragment fragment) {
        return new ReloadRunnable(fragment);
    }

    @Override
    public void run() {
        owner.finishLoadFailure();
    }
}
