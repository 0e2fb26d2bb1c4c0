/*
 * Runnable that stores the province label's current width in indicatorWidth, the base offset for
 * the indicator animations.
 */
package com.solnerio.ui.mlldescription;

class ProvinceWidthRunnable implements Runnable {
    final ChoiceAreaActivity activity;

    ProvinceWidthRunnable(ChoiceAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.indicatorWidth = this.activity.province.getWidth();
    }
}
