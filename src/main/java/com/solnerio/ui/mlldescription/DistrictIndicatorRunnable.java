/*
 * Runnable that sizes the indicator bar proView to the district label's current width, 2 dp high
 * with zero margins, and stores that width in indicatorEnd.
 */
package com.solnerio.ui.mlldescription;

import android.widget.LinearLayout;

import com.solnerio.sdk.utils.ToolUtil;

class DistrictIndicatorRunnable implements Runnable {
    final ChoiceAreaActivity activity;

    DistrictIndicatorRunnable(ChoiceAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getWidth returns 0 until the label has been laid out, so the bar would collapse if this
        // ran before then.
        this.activity.indicatorEnd = this.activity.district.getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.activity.indicatorEnd, ToolUtil.dip2px(this.activity, 2.0f));
        params.setMargins(0, 0, 0, 0);
        this.activity.proView.setLayoutParams(params);
    }
}
