/*
 * ViewPager whose swiping can be switched off. After setCanScroll(false), both touch callbacks
 * return false before reaching ViewPager, so it neither intercepts gestures from its children nor
 * handles them itself. Calling setCanScroll(true) restores normal paging, and the flag starts as
 * true.
 */
package com.solnerio.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollViewpager extends ViewPager {

    private boolean scrollEnabled = true;

    public void setCanScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }


    public ScrollViewpager(Context context) {
        super(context);
    }

    public ScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (!scrollEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
