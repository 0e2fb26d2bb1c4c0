/*
 * Timer task that adds 100 to the welcome activity's elapsedMillis on each run, so the count
 * tracks real milliseconds only when the task is scheduled every 100 ms.
 */
package com.solnerio.ui;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final WelcomeActivity activity;

    ProgressTimerTask(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public void run() {
        this.activity.elapsedMillis = this.activity.elapsedMillis + 100;
    }
}
