/*
 * One-shot layout listener on the district label. It stores the label's width in indicatorEnd and,
 * when the town tab is active, slides proView to the town position in 500 ms.
 */
package com.solnerio.ui.mlldescription;

import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.solnerio.sdk.utils.ToolUtil;

class DistrictAnimateLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChoiceAreaActivity activity;

    DistrictAnimateLayoutListener(ChoiceAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.indicatorEnd = this.activity.district.getWidth();
        // Only tab 3 moves the bar; for any other tab just the width is stored.
        if (this.activity.tabIndex == 3) {
            if (this.activity.animate) {
                // With animate set, the target skips the city width: province width plus district
                // width plus 55 dp. For example, 120 px plus 100 px plus 110 px (55 dp at density
                // 2) gives 330.
                Animation animation = new TranslateAnimation(this.activity.indicatorX, this.activity.indicatorWidth + this.activity.indicatorEnd + ToolUtil.dip2px(this.activity, 55.0f), 0.0f, 0.0f);
                // indicatorX keeps the end point, so the next animation starts where this one
                // stopped.
                this.activity.indicatorX = this.activity.indicatorWidth + this.activity.indicatorEnd + ToolUtil.dip2px(this.activity, 55.0f);
                // fillAfter keeps the bar drawn at the end position once the animation finishes.
                animation.setFillAfter(true);
                animation.setDuration(500);
                this.activity.proView.startAnimation(animation);
            } else {
                // Otherwise the target adds all three preceding widths plus 75 dp.
                Animation animation2 = new TranslateAnimation(this.activity.indicatorX, this.activity.indicatorWidth + this.activity.indicatorStart + this.activity.indicatorEnd + ToolUtil.dip2px(this.activity, 75.0f), 0.0f, 0.0f);
                this.activity.indicatorX = this.activity.indicatorWidth + this.activity.indicatorStart + this.activity.indicatorEnd + ToolUtil.dip2px(this.activity, 75.0f);
                animation2.setFillAfter(true);
                animation2.setDuration(500);
                this.activity.proView.startAnimation(animation2);
            }
        }
        // Removed after the first layout so the bar is not animated again on later layouts.
        this.activity.district.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
