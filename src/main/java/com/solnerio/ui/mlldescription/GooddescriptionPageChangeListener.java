/*
 * Links the goods detail ViewPager to its tab indicator: scroll progress moves the cursor through
 * moveCursor, and a page selection highlights its tab.
 */
package com.solnerio.ui.mlldescription;

import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;

class GooddescriptionPageChangeListener implements ViewPager.OnPageChangeListener {

    final GooddescriptionActivity activity;

    GooddescriptionPageChangeListener(GooddescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The event fires on every scroll callback while position is 1, so one swipe can log it
        // many times.
        if (position == 1) {// 使用图文
            MobclickAgent.onEvent(activity.mContext, "goodsdescription_tuwen");
        }
        activity.moveCursor(position, positionOffset);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.highlightTab(position);
    }
}
