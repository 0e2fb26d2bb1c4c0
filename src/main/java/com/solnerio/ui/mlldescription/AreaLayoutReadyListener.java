/*
 * One-shot layout listener that, once the title row is laid out, copies the four tab labels'
 * widths into the activity and repositions the indicator through updateTab.
 */
package com.solnerio.ui.mlldescription;

import android.view.ViewTreeObserver;

class AreaLayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChoiceAreaActivity activity;

    AreaLayoutReadyListener(ChoiceAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The fields hold label widths: indicatorWidth for province, indicatorStart for city,
        // indicatorEnd for district and indicatorMargin for town.
        this.activity.indicatorWidth = this.activity.province.getWidth();
        this.activity.indicatorStart = this.activity.city.getWidth();
        this.activity.indicatorEnd = this.activity.district.getWidth();
        this.activity.indicatorMargin = this.activity.town.getWidth();
        this.activity.updateTab(this.activity.tabIndex, this.activity.animate);
        // Removing it from titleView's observer stops later layouts from calling updateTab again.
        this.activity.titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
