/*
 * Moves the content, header and footer together by pullY in onLayout, so every pull, release and
 * finish is a change of pullY and state followed by requestLayout. Touches go to the content until
 * onInterceptTouchEvent sees a vertical move past the touch slop where a pull may start.
 * onTouchEvent then follows half the finger's travel and, on release, starts a refresh or load
 * more or springs back. Pulls start only from INIT, so nothing new begins while one runs.
 */
package com.solnerio.sdk.widget.pullableview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnerio.sdk.R;
import com.solnerio.sdk.utils.ToolUtil;

/**
 * Wraps one scrolling view (its first child). Pulling down at the top, past the header's height,
 * refreshes; pulling up at the bottom, past the footer's height, loads more. The listener is told,
 * and the owner ends each with refreshFinish or loadmoreFinish and a result: 0 succeeded, 1 failed,
 * 6 (load more only) nothing more to load, which stops load more until the next refresh.
 */
public class PullableLayout extends RelativeLayout {

	public interface OnRefreshListener {
		void onRefresh(PullableLayout pullableLayout);

		void onLoadMore(PullableLayout pullableLayout);
	}

	private static final int RESULT_NO_MORE = 6;

	/**
	 * INIT also covers a pull not yet past pullDistance; the RELEASE_ states mean that lifting now
	 * starts the action.
	 */
	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;

	private int state = INIT;
	private PullableUtil.DIRECTION model = PullableUtil.DIRECTION.BOTH;
	/**
	 * Set by loadmoreFinish and cleared by startRefresh; while it is set, canPullUp is false.
	 */
	private boolean noMore;
	private OnRefreshListener listener;
	/**
	 * What the layout's owner is loading: 91 a refresh (the first page again), 90 a load more. The
	 * layout sets it when a refresh or load more starts; the owner sets it when it starts one itself.
	 */
	private int option;

	private final int touchSlop;
	/**
	 * 60 dp, both the trigger distance and the header and footer height: 120 px at density 2.
	 */
	private final int pullDistance;
	private final TextView headerView;
	private final TextView footerView;
	private final View noMoreView;
	private View contentView;

	private float downY;
	/** Positive while pulled down, negative while pulled up. */
	private float pullY;
	private boolean dragging;

	public PullableLayout(Context context) {
		this(context, null);
	}

	public PullableLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = ToolUtil.dip2px(context, 60);
		headerView = newStateView(context);
		headerView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.head_refreshing, 0, 0, 0);
		footerView = newStateView(context);
		noMoreView = LayoutInflater.from(context).inflate(R.layout.duang_no_more, this, false);
	}

	private TextView newStateView(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setText(R.string.load_data);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, pullDistance));
		return view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// contentView is read before the three views are added, so it is the child from XML;
		// without one no pull ever starts.
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
		addView(headerView);
		addView(footerView);
		addView(noMoreView);
		noMoreView.setVisibility(GONE);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setRefreshModel(PullableUtil.DIRECTION model) {
		this.model = model;
	}

	public void setOption(int option) {
		this.option = option;
	}

	public int getOption() {
		return option;
	}

	/**
	 * Shows the header and refreshes as if pulled, on the next loop: a listener the owner sets after
	 * this call is the one told.
	 */
	public void autoRefresh() {
		// state is REFRESHING at once, so canPullDown stays false until the posted startRefresh
		// runs.
		pullY = pullDistance;
		state = REFRESHING;
		requestLayout();
		new Handler(Looper.getMainLooper()).post(() -> startRefresh());
	}

	public void refreshFinish(int result) {
		if (state == REFRESHING) {
			state = INIT;
			pullY = 0;
			requestLayout();
		}
	}

	public void loadmoreFinish(int result) {
		// Any other result clears noMore and hides the view, even when no load is running.
		noMore = result == RESULT_NO_MORE;
		noMoreView.setVisibility(noMore ? VISIBLE : GONE);
		if (state == LOADING) {
			state = INIT;
			pullY = 0;
			requestLayout();
		}
	}

	private void startRefresh() {
		state = REFRESHING;
		option = 91;
		noMore = false;
		noMoreView.setVisibility(GONE);
		if (listener != null) {
			listener.onRefresh(this);
		}
	}

	private void startLoadMore() {
		state = LOADING;
		option = 90;
		if (listener != null) {
			listener.onLoadMore(this);
		}
	}

	private boolean canPullDown() {
		// Down only in BOTH mode, when idle, and when the content cannot scroll further up.
		return model == PullableUtil.DIRECTION.BOTH && state == INIT && contentView != null
				&& !contentView.canScrollVertically(-1);
	}

	private boolean canPullUp() {
		// Up in BOTH and BOTTOM_ONLY, unless noMore is set or the content can still scroll down.
		return model != PullableUtil.DIRECTION.DISABLE && state == INIT && !noMore && contentView != null
				&& !contentView.canScrollVertically(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// The raw distance is compared with the slop here: with a slop of 16 px, a 20 px move
			// down at the top starts a pull.
			if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached only when no child took the down event; returning true keeps the later moves
			// coming here.
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Half the finger's travel from the down point: 300 px gives pullY 150, which is past
			// a pullDistance of 120, so state becomes RELEASE_TO_REFRESH.
			float dy = (event.getY() - downY) / 2;
			if (dy > 0 && (dragging || canPullDown())) {
				dragging = true;
				pullY = dy;
				// Moving back under pullDistance returns state to INIT, so lifting then springs
				// back.
				state = pullY >= pullDistance ? RELEASE_TO_REFRESH : INIT;
			} else if (dy < 0 && (dragging || canPullUp())) {
				dragging = true;
				pullY = dy;
				state = -pullY >= pullDistance ? RELEASE_TO_LOAD : INIT;
			}
			requestLayout();
			return true;
		// A release during a refresh or load leaves pullY as it is, keeping the header or footer
		// in view.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (state == RELEASE_TO_REFRESH) {
				// Snaps to exactly pullDistance so the header stays fully shown while refreshing.
				pullY = pullDistance;
				startRefresh();
			} else if (state == RELEASE_TO_LOAD) {
				pullY = -pullDistance;
				startLoadMore();
			} else if (state == INIT) {
				pullY = 0;
			}
			requestLayout();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		int offset = (int) pullY;
		if (contentView != null) {
			// With offset −120 the content sits 120 px higher and the footer fills the bottom 120
			// px; the header always ends where the content begins.
			contentView.layout(0, offset, width, offset + height);
		}
		headerView.layout(0, offset - headerView.getMeasuredHeight(), width, offset);
		footerView.layout(0, height + offset, width, height + offset + footerView.getMeasuredHeight());
		int noMoreHeight = noMoreView.getMeasuredHeight();
		noMoreView.layout(0, height - noMoreHeight, width, height);
	}
}
