/*
 * Acts once the city tab has been measured. It records the tab's width and, when tab index 2 is
 * active, slides the indicator proView horizontally from its current offset indicatorX to a new
 * target over 500 ms. It then removes itself.
 */
package com.solnerio.ui.mlldescription;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.solnerio.sdk.utils.ToolUtil;

class ChoiceAreaCityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ChoiceAreaActivity activity;

    ChoiceAreaCityLayoutListener(ChoiceAreaActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        // indicatorStart keeps the measured city-tab width, which the non-animate target adds in.
        activity.indicatorStart = activity.city.getMeasuredWidth();
        if(activity.tabIndex == 2){
            TranslateAnimation animation;
            // With animate set, the target is indicatorWidth plus 35dp; e.g. an indicatorWidth of
            // 100px at density 2 gives 170px.
            if(activity.animate == true){
                animation = new TranslateAnimation(
                        activity.indicatorX,
                        activity.indicatorWidth+ ToolUtil.dip2px(activity,35), 0f, 0f);
                // indicatorX is moved to the target so the next slide starts where this one ends,
                // and setFillAfter keeps the view there after the animation.
                activity.indicatorX = activity.indicatorWidth + ToolUtil.dip2px(activity,35);
                animation.setFillAfter(true);
                animation.setDuration(500);
                activity.proView.startAnimation(animation);
            }else {
                // Without animate, the target also adds the city width and uses 55dp, so the bar
                // lands further right.
                animation = new TranslateAnimation(
                        activity.indicatorX,
                        activity.indicatorWidth + activity.indicatorStart + ToolUtil.dip2px(activity,55), 0f, 0f);
                activity.indicatorX = activity.indicatorWidth + activity.indicatorStart + ToolUtil.dip2px(activity,55);
                animation.setFillAfter(true);
                animation.setDuration(500);
                activity.proView.startAnimation(animation);
            }
        }
        // Removed after the first pass so later layouts don't repeat the slide.
        activity.city.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
