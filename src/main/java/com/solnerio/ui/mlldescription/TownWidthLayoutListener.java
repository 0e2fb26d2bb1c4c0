/*
 * One-shot layout listener that stores the town label's width in indicatorMargin, then removes
 * itself from the town label's observer, so it runs only once.
 */
package com.solnerio.ui.mlldescription;

import android.view.ViewTreeObserver;

class TownWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChoiceAreaActivity activity;

    TownWidthLayoutListener(ChoiceAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.indicatorMargin = this.activity.town.getWidth();
        this.activity.town.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
