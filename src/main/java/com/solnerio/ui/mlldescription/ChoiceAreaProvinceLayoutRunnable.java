/*
 * Sizes the indicator bar proView to the province tab's current width and a height of 2dp.
 */
package com.solnerio.ui.mlldescription;

import android.widget.LinearLayout;

import com.solnerio.sdk.utils.ToolUtil;

class ChoiceAreaProvinceLayoutRunnable implements Runnable {

    final ChoiceAreaActivity activity;

    ChoiceAreaProvinceLayoutRunnable(ChoiceAreaActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // getWidth is 0 until the province view is laid out, so this must run after layout.
        activity.indicatorWidth = activity.province.getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.indicatorWidth, ToolUtil.dip2px(activity,2));
        // The 15dp left margin applies only when pendingLoad is false.
        if(!activity.pendingLoad) {
            params.setMargins(ToolUtil.dip2px(activity, 15), 0, 0, 0);
        }
        activity.proView.setLayoutParams(params);
    }

}
