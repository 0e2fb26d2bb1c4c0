/*
 * Translates gestures on a HorizontalListView into list actions. Down and fling go to the list's
 * own handlers, and a scroll shifts its nextX target and requests layout. Taps and long presses
 * are mapped to the touched child and reported to the item listeners with adapter positions.
 */
package com.solnerio.views;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final HorizontalListView listView;

    @Override
    public boolean onDown(MotionEvent motionevent)
    {
        return listView.handleDown();
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        // Only the horizontal velocity is passed on.
        return listView.handleFling(f);
    }

    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        synchronized(listView)
        {
            // distanceX is the old finger position minus the new one, so dragging left grows
            // nextX. The update is locked on the list, the same monitor AdapterDataObserver uses
            // for dataChanged.
            listView.nextX += (int) f;
        }
        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionevent)
    {
        // Checks children left to right and reports only the first one whose screen bounds hold
        // the tap. It returns true even when no child is hit.
        int i = 0;
        do
        {
            if(i >= listView.getChildCount())
                break;
            View view = listView.getChildAt(i);
            if(!isTouchInsideView(motionevent, view))
            {
                i++;
                continue;
            }
            if(listView.onItemClickListener != null)
                listView.onItemClickListener.onItemClick(listView, view, (listView.leftViewIndex + 1) + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
            if(listView.onItemSelectedListener != null)
                listView.onItemSelectedListener.onItemSelected(listView, view, (listView.leftViewIndex + 1) + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
            break;
        } while(true);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionevent)
    {
        int j = listView.getChildCount();
        int i = 0;
        do
        {
            if(i >= j)
                break;
            View view = listView.getChildAt(i);
            if(!isTouchInsideView(motionevent, view))
            {
                i++;
                continue;
            }
            if(listView.onItemLongClickListener != null)
                listView.onItemLongClickListener.onItemLongClick(listView, view, (listView.leftViewIndex + 1) + i, listView.adapter.getItemId(i + (listView.leftViewIndex + 1)));
            break;
        } while(true);
    }

    /**
     * Compares raw screen coordinates with the child's on-screen rectangle, so scrolling and
     * parent offsets need no adjustment. Points on the right and bottom edges count as outside,
     * because Rect.contains excludes them.
     */
    private boolean isTouchInsideView(MotionEvent motionevent, View view)
    {
        Rect rect = new Rect();
        int ai[] = new int[2];
        view.getLocationOnScreen(ai);
        int l1 = ai[0];
        int j1 = view.getWidth() + l1;
        int k1 = ai[1];
        rect.set(l1, k1, j1, view.getHeight() + k1);
        return rect.contains((int)motionevent.getRawX(), (int)motionevent.getRawY());
    }

    GestureListener(HorizontalListView listView)
    {
        this.listView = listView;
    }
}
