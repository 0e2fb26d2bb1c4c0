// Stand-in for the PullToRefresh library's PullToRefreshBase: a column of a header text, the
// refreshable view and a footer text. Dragging the view down from its start (or up from its end)
// further than a threshold and letting go starts a refresh (if the mode allows that end): the
// header (footer) shows the refreshing text and the listener is called; onRefreshComplete hides
// it. Children given in XML go into the refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final Labels startLabels;
    private final Labels endLabels;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float downY;
    private boolean dragging;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        startLabels = new Labels(context);
        endLabels = new Labels(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(startLabels.view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(endLabels.view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /**
     * With neither end asked for, this stub hands back the start labels, whatever the mode; the
     * library's proxy then covers no layout and changes nothing.
     */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        if (includeStart && includeEnd) {
            return new ILoadingLayout() {
                @Override
                public void setPullLabel(CharSequence label) {
                    startLabels.setPullLabel(label);
                    endLabels.setPullLabel(label);
                }

                @Override
                public void setRefreshingLabel(CharSequence label) {
                    startLabels.setRefreshingLabel(label);
                    endLabels.setRefreshingLabel(label);
                }

                @Override
                public void setReleaseLabel(CharSequence label) {
                    startLabels.setReleaseLabel(label);
                    endLabels.setReleaseLabel(label);
                }
            };
        }
        return includeEnd ? endLabels : startLabels;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        startLabels.view.setVisibility(GONE);
        endLabels.view.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = startsDrag(event.getY() - downY);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) return false;
        float dy = event.getY() - downY;
        int threshold = getHeight() / 8 + touchSlop;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) dragging = startsDrag(dy);
                if (dragging) {
                    Labels labels = dy > 0 ? startLabels : endLabels;
                    labels.show(Math.abs(dy) > threshold ? labels.release : labels.pull);
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean wasDragging = dragging;
                dragging = false;
                startLabels.view.setVisibility(GONE);
                endLabels.view.setVisibility(GONE);
                if (wasDragging && dy > threshold && allowsStart()) {
                    refresh(true);
                } else if (wasDragging && -dy > threshold && allowsEnd()) {
                    refresh(false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }

    private boolean startsDrag(float dy) {
        return (dy > touchSlop && allowsStart() && isReadyForPullStart())
                || (-dy > touchSlop && allowsEnd() && isReadyForPullEnd());
    }

    private boolean allowsStart() {
        return mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
    }

    private boolean allowsEnd() {
        return mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
    }

    private void refresh(boolean fromStart) {
        refreshing = true;
        Labels labels = fromStart ? startLabels : endLabels;
        labels.show(labels.refreshing);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) onRefreshListener2.onPullDownToRefresh(this);
            else onRefreshListener2.onPullUpToRefresh(this);
        }
    }

    private static final class Labels implements ILoadingLayout {
        final TextView view;
        CharSequence pull = "Pull to refresh";
        CharSequence refreshing = "Loading...";
        CharSequence release = "Release to refresh";

        Labels(Context context) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setVisibility(GONE);
        }

        void show(CharSequence text) {
            view.setText(text);
            view.setVisibility(VISIBLE);
        }

        @Override
        public void setPullLabel(CharSequence label) {
            pull = label;
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            refreshing = label;
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            release = label;
        }
    }
}
