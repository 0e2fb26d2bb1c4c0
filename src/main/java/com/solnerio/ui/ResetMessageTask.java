/*
 * Timer task that sends message 801 to MainActivity's handler, moving the work onto the handler's
 * thread.
 */
package com.solnerio.ui;

import java.util.TimerTask;

class ResetMessageTask extends TimerTask {
    final MainActivity activity;

    ResetMessageTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(801);
    }
}
