/*
 * Runnable that sizes the indicator bar proView to the town label's current width, 2 dp high with
 * zero margins, and stores that width in indicatorMargin.
 */
package com.solnerio.ui.mlldescription;

import android.widget.LinearLayout;

import com.solnerio.sdk.utils.ToolUtil;

class TownIndicatorRunnable implements Runnable {
    final ChoiceAreaActivity activity;

    TownIndicatorRunnable(ChoiceAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getWidth returns 0 until the label has been laid out, so the bar would collapse if this
        // ran before then.
        this.activity.indicatorMargin = this.activity.town.getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.activity.indicatorMargin, ToolUtil.dip2px(this.activity, 2.0f));
        params.setMargins(0, 0, 0, 0);
        this.activity.proView.setLayoutParams(params);
    }
}
