/*
 * Runnable that calls the fragment's finishLoadSuccess when run, so a success step can be posted
 * to a handler and run later.
 */
package com.solnerio.ui.mllybjroom.listeners;

final class NoticeRunnable implements Runnable {
    private final ModelFragment owner;

    private NoticeRunnable(ModelFragment fragment) {
        owner = fragment;
    }

    public static Runnable create(ModelFragment fragment) {
        return new NoticeRunnable(fragment);
    }

    @Override
    public void run() {
        owner.finishLoadSuccess();
    }
}
