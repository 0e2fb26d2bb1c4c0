// Stand-in for the PullToRefresh library's PullToRefreshScrollView (with the ScrollListener
// interface, which the app's copy of the library had).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    public interface ScrollListener {
        void onScrollListener(int scrollY);
    }

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs);
        scrollView.setId(View.generateViewId());
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        // With no child this stub reports ready to pull from the end, unlike the library, which
        // returns false.
        return child == null || scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
    }
}
