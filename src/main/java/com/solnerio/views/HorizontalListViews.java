/*
 * Abstract base for a horizontally scrolling AdapterView over a ListAdapter; it only passes the
 * constructors through and declares indexOfChildView plus three callback interfaces, for scroll
 * changes, position selection and item long clicks.
 */
package com.solnerio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向滚动的 AdapterView
 */
public abstract class HorizontalListViews extends AdapterView<ListAdapter> {

    public HorizontalListViews(Context context) {
        super(context);
    }

    public HorizontalListViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalListViews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract int indexOfChildView(View view);

    public interface OnScrollChangedListener {
        /**
         * Parameter names are kept as declared; implementations decide what each value carries.
         */
        void onScrollChanged(boolean isSuccess, int ScrollX, int deltalX,
                             int ScreenWidth, int ContentWidth);
    }

    /**
     * 当位置被选定时的接口监听
     *
     */
    public interface OnPositionSelectedListener {
        void onPositionSelected(int currPostion);
    }

    /**
     * A separate type from AdapterView.OnItemLongClickListener, so it is not what AdapterView's
     * own setOnItemLongClickListener accepts.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(AdapterView<?> ad, View view, int position,
                                long id);
    }

}
