/*
 * GridView that takes its fixed layout height when measured with an unspecified width, and that
 * does not intercept a move while ViewUtils.canScrollDeep returns true for the drag delta, so the
 * gesture goes to the children.
 */
package com.solnerio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.solnerio.utils.ViewUtils;

public class CustomGridView extends GridView {

    private float lastTouchY;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Checks the width spec's mode; only a positive fixed layout height overrides the measured
        // height, because match_parent and wrap_content are negative constants and keep the
        // default result.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int height = getLayoutParams().height;
            if (height > 0) {
                setMeasuredDimension(getMeasuredWidth(), height);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean consumed = false;

        int action = ev.getAction();

        float touchX = ev.getX();
        float touchY = ev.getY();

        // diffY is measured from the last DOWN or from the last move that was left to the
        // children; moves the grid handles itself do not update lastTouchY.
        float diffY = touchY - lastTouchY;

        //@formatter:off
        switch (action) {
            case MotionEvent.ACTION_DOWN:{
                lastTouchY = touchY;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Returning false keeps the parent from intercepting, so the touch stays with the
                // child.
                if(ViewUtils.canScrollDeep(this, false, (int) diffY, (int) touchX, (int) touchY)){
                    lastTouchY = touchY;
                    return consumed;
                }
                break;
            }
            default:
                break;
        }
        //@formatter:on

        return super.onInterceptTouchEvent(ev);
    }
}
