/*
 * Timer task that clears MainActivity's exitPending flag when it fires, on the timer thread.
 */
package com.solnerio.ui;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask {
    final MainActivity activity;

    ResetFlagTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
