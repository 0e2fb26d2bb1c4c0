/*
 * Timer task that ActionSheet schedules after its hide animation; it dismisses the sheet, then
 * sets canShow so present() works again.
 */
package com.solnerio.views;

import java.util.TimerTask;

class DismissTask extends TimerTask {
    final ActionSheet actionSheet;

    DismissTask(ActionSheet actionSheet) {
        this.actionSheet = actionSheet;
    }

    @Override
    public void run() {
        actionSheet.dismiss();
        actionSheet.canShow=true;
    }
}
