/*
 * ViewPager that decides, per gesture, whether its parent may intercept touches. It keeps
 * horizontal swipes for itself and hands vertical movement back to the parent.
 */
package com.solnerio.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FloorOneViewPager extends ViewPager {

    float downX;
    float downY;

    public FloorOneViewPager(Context context) {
        super(context);
    }

    public FloorOneViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is saved for later move comparisons, and interception is blocked
                // at first so the pager sees the start of the gesture.
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                float moveX = ev.getX();
                float moveY = ev.getY();
                float distanceX = Math.abs(moveX - downX);
                float distanceY = Math.abs(moveY - downY);
                // Distance is measured from the down point, not from the previous move. A move of
                // 30px across and 10px down keeps the gesture; 10px across and 30px down releases
                // it to the parent.
                if (distanceX > distanceY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            default:
                break;
        }
        // The event always continues to normal ViewPager handling, whatever the parent decision.
        return super.dispatchTouchEvent(ev);
    }
}
