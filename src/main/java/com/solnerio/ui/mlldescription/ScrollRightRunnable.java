/*
 * Runnable that, when run, scrolls the activity's horizontalScrollView all the way to its right
 * end and does nothing else.
 */
package com.solnerio.ui.mlldescription;

class ScrollRightRunnable implements Runnable {
    final ChoiceAreaActivity activity;

    ScrollRightRunnable(ChoiceAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 66 is View.FOCUS_RIGHT: scroll to the right end
        this.activity.horizontalScrollView.fullScroll(66);
    }
}
