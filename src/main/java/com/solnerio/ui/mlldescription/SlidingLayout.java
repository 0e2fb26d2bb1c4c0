/*
 * A ViewGroup with two children found by id: a content view that fills the whole area, and a
 * sidebar container that holds an inflated detail_sidebar view. That view slides up from below in
 * a 500 ms translate animation. While closed, the container is laid out just past the right edge.
 * openSidebar or showSidebar pin it over the content and start the show animation. The animation
 * listeners flip the opened and pinned flags when each animation ends. While open, taps on the
 * content go to a SlidingListener, and a touch near the sidebar top closes it.
 */
package com.solnerio.ui.mlldescription;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solnerio.R;

public class SlidingLayout extends ViewGroup {
	/**
	 * Becomes true when the show animation ends, or at once in openSidebar. The hide animation's
	 * end sets it back to false.
	 */
	private boolean opened = false;

	protected boolean locked = false;

	/**
	 * Measured width of the sidebar container, used to place it beyond the right edge while
	 * unpinned.
	 */
	private int sidebarWidth = 0;

	/**
	 * Distance the sidebar view travels in the slide animations. onMeasure sets it to the
	 * container height minus buttonHeight; when opening, startSlideAnimation sets it to the full
	 * height.
	 */
	private int sidebarHeight = 0;

	private ShowAnimationListener showListener = null;

	private HideAnimationListener hideListener = null;

	private static final int animDuration = 500;

	SlidingListener listener = null;

	/**
	 * Set by an ACTION_DOWN inside the content band while open, so that a following ACTION_UP
	 * there counts as a tap.
	 */
	private boolean touchDown = false;

	private GestureDetector gestureDetector = null;

	/**
	 * Measured height of the instro button. It trims the bottom of the content tap band and sets
	 * the depth of the close band at the sidebar top.
	 */
	private int buttonHeight = 0;

	private View contentView = null;

	private View sidebarView;
	/**
	 * 整个侧边栏
	 */
	private LinearLayout sidebarLayout = null;

	private Button instroButton;
	/**
	 * Chooses the placement in onLayout: true lays the sidebar over the content, false places it
	 * beyond the right edge.
	 */
	private boolean sidebarPinned = false;

	public SlidingLayout(Context context) {
		super(context);
	}

	public SlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		// The inflated layout must contain R.id.sidebar and R.id.main. The sidebar view is
		// inflated once here and re-added on each open.
		super.onFinishInflate();
		sidebarLayout = (LinearLayout) findViewById(R.id.sidebar);
		contentView = findViewById(R.id.main);

		sidebarView = LayoutInflater.from(getContext()).inflate(
				R.layout.detail_sidebar, null);
		int white = getResources().getColor(R.color.white);
		contentView.setBackgroundColor(white);
		instroButton = (Button) sidebarView.findViewById(R.id.instro);
		sidebarLayout.addView(sidebarView);

		if (sidebarLayout == null)
			throw new NullPointerException("no view id = animation_sidebar");
		if (contentView == null)
			throw new NullPointerException("no view id = animation_content");

		// Both animation listeners get the same two views, and they also change this layout's
		// flags and background.
		showListener = new ShowAnimationListener(sidebarView, contentView);
		hideListener = new HideAnimationListener(sidebarView, contentView);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Example on a 1080-wide layout with sidebarWidth 1080. Unpinned, the sidebar spans 1080
		// to 2160, outside the visible area. Pinned, it spans 0 to 1080, over the content.
		int childTop, childLeft;
		if (sidebarPinned) {
			childTop = 0;
			childLeft = l;
			sidebarLayout.layout(childLeft, childTop, r, b);
		} else {
			childTop = 0;
			childLeft = r;
			sidebarLayout.layout(childLeft, childTop, r + sidebarWidth, b);
		}

		contentView.layout(l, 0, r, b);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// measureChildren calls the measureChild override below for each child that is not GONE.
		// Sizes are cached only once instroButton exists, after onFinishInflate.
		super.measureChildren(widthMeasureSpec, heightMeasureSpec);
		if (instroButton != null) {
			buttonHeight = instroButton.getMeasuredHeight();
			sidebarWidth = sidebarLayout.getMeasuredWidth();
			sidebarHeight = sidebarLayout.getMeasuredHeight() - buttonHeight;
		}
	}

	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec,
			int parentHeightMeasureSpec) {
		// getMeasuredWidth is valid here only because onMeasure calls super.onMeasure before
		// measureChildren.
		if (sidebarLayout == child) {
			// the sidebar takes this layout's own measured width
			final int widthSpecMode = MeasureSpec
					.getMode(parentWidthMeasureSpec);
			super.measureChild(child, MeasureSpec.makeMeasureSpec(
					getMeasuredWidth(), widthSpecMode),
					parentHeightMeasureSpec);
		} else
			super
					.measureChild(child, parentWidthMeasureSpec,
							parentHeightMeasureSpec);
	}

	/**
	 * Measures a view outside the normal pass. Width comes from its layout params against a
	 * zero-sized parent spec. Height is exact when a positive height is set and unspecified
	 * otherwise. Missing params default to fill-parent width and wrap-content height.
	 */
	private void measureChildWithParams(View child) {
		ViewGroup.LayoutParams p;
		p = child.getLayoutParams();
		if (p == null)
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

		final int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
				p.width);
		final int childHeightSpec;
		if (p.height > 0)
			childHeightSpec = MeasureSpec.makeMeasureSpec(p.height,
					MeasureSpec.EXACTLY);
		else
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		child.measure(childWidthSpec, childHeightSpec);

	}

	public void setListener(SlidingListener l) {
		listener = l;
	}

	public boolean isOpen() {
		return opened;
	}

	/**
	 * Chooses a direction from the opened flag. When open, the sidebar view slides down by
	 * sidebarHeight; when closed, sizes are re-measured and it slides up from sidebarHeight into
	 * place. A call made while an animation is still attached is ignored, so repeated taps don't
	 * stack animations.
	 */
	public void startSlideAnimation() {
		if (sidebarView.getAnimation() != null)
			return;

		TranslateAnimation anim = null;
		if (opened) {
			anim = new TranslateAnimation(0, 0, 0, sidebarHeight);
			anim.setAnimationListener(hideListener);
		} else {
			// Sizes are refreshed right before opening so that the start offset matches the
			// current sidebar height.
			measureChildWithParams(instroButton);
			sidebarWidth = sidebarLayout.getMeasuredWidth();
			sidebarWidth = sidebarLayout.getMeasuredWidth();
			sidebarHeight = sidebarLayout.getMeasuredHeight();
			buttonHeight = instroButton.getMeasuredHeight();
			anim = new TranslateAnimation(0, 0, sidebarHeight, 0);
			anim.setAnimationListener(showListener);
		}

		anim.setDuration(animDuration);
		// fillAfter together with fillEnabled holds the end position until the listener clears the
		// animation in onAnimationEnd.
		anim.setFillAfter(true);
		anim.setInterpolator(new DecelerateInterpolator());

		anim.setFillEnabled(true);
		sidebarView.startAnimation(anim);
	}

	/**
	 * Does nothing when already open. Unlike openSidebar, it leaves opened false until
	 * ShowAnimationListener ends, so onOpened fires here and again at the end of the animation.
	 */
	public void showSidebar() {
		if (!opened) {
			sidebarPinned = true;
			sidebarLayout.setVisibility(View.VISIBLE);
			// The sidebar view is detached and re-added each time, so the container holds only
			// that view.
			sidebarLayout.removeAllViews();
			sidebarLayout.addView(sidebarView);

			startSlideAnimation();
			if (listener != null)
				listener.onOpened();
		}
	}

	public void closeSidebar() {
		// The keyboard is hidden even when the sidebar is already closed. Only the hide
		// animation's end clears opened and sidebarPinned.
		hideKeyboard();
		if (opened) {
			startSlideAnimation();
		}
	}

	public void hideKeyboard() {

		// Any exception, such as a missing input method service, is printed and swallowed.
		try {
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Pins the sidebar over the content, starts the show animation and marks the sidebar open at
	 * once.
	 */
	public void openSidebar() {
		sidebarLayout.setVisibility(View.VISIBLE);
		sidebarPinned = true;

		sidebarLayout.removeAllViews();
		sidebarLayout.addView(sidebarView);

		startSlideAnimation();
		// startSlideAnimation reads opened before it is set here, so starting from a closed state
		// it picks the show animation.
		opened = true;
		this.requestLayout();
		if (listener != null)
			listener.onOpened();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While open, an ACTION_DOWN then an ACTION_UP inside the content band counts as a tap,
		// and onContentTouched decides whether the event is intercepted. The band runs from the
		// content's top to its bottom less buttonHeight. With content 0 to 1920 and buttonHeight
		// 120, a tap at y 1000 counts but one at y 1850 doesn't.
		if (isOpen()) {
			final int action = ev.getAction();
			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_DOWN) {
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				if (contentView.getTop() < y
						&& contentView.getBottom() - buttonHeight > y) {
					if (action == MotionEvent.ACTION_DOWN)
						touchDown = true;
					if (touchDown && action == MotionEvent.ACTION_UP
							&& listener != null) {
						touchDown = false;
						return listener.onContentTouched();
					} else
						touchDown = false;
				}
			}

		}
		// Everything else is left to the children.
		return false;
	}

	/**
	 * When true, dispatchTouchEvent drops every touch event for this layout and its children.
	 */
	private boolean selectionConsumed = false;

	public void setSeleConsume(boolean selectionConsumed) {
		this.selectionConsumed = selectionConsumed;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (selectionConsumed) {
			return false;
		}

		// While closed, dispatch runs normally.
		if (!isOpen()) {
			return super.dispatchTouchEvent(event);
		}
		if (gestureDetector != null) {
			if (!gestureDetector.onTouchEvent(event))
				return super.dispatchTouchEvent(event);
		}

		// While open, the event is consumed here instead of reaching the children. An ACTION_DOWN
		// above the sidebar top plus buttonHeight closes the sidebar. For example, with top 0 and
		// buttonHeight 120, y 80 closes it and y 500 doesn't.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			final int y = (int) event.getY();
			final int x = (int) event.getX();
			if (sidebarLayout.getTop() + buttonHeight > y) {
				closeSidebar();
			}
		}
		return true;
	}

	/**
	 * Finishes a close. It clears the animation, hides the container and clears both flags. The
	 * requested layout then puts the container back beyond the right edge before onClosed is
	 * called.
	 */
	class HideAnimationListener implements Animation.AnimationListener {
		View sidebarView = null;
		View contentView = null;

		HideAnimationListener(View sidebarView, View contentView) {
			this.sidebarView = sidebarView;
			this.contentView = contentView;
		}

		public void onAnimationEnd(Animation animation) {
			sidebarView.clearAnimation();
			sidebarLayout.setVisibility(INVISIBLE);
			opened = false;
			sidebarPinned = false;
			requestLayout();
			int transparent = getResources().getColor(R.color.transparent);
			sidebarLayout.setBackgroundColor(transparent);

			if (listener != null)
				listener.onClosed();
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
			int transparent = getResources().getColor(R.color.transparent);
			sidebarLayout.setBackgroundColor(transparent);
		}

	}

	/**
	 * Finishes an open. It clears the animation, sets opened, requests a layout and keeps the
	 * half_dark background on the container before calling onOpened.
	 */
	class ShowAnimationListener implements Animation.AnimationListener {
		View sidebarView = null;
		View contentView = null;

		ShowAnimationListener(View sidebarView, View contentView) {
			this.sidebarView = sidebarView;
			this.contentView = contentView;
		}

		public void onAnimationEnd(Animation animation) {
			sidebarView.clearAnimation();
			opened = true;
			requestLayout();
			int halfDark = getResources().getColor(R.color.half_dark);
			sidebarLayout.setBackgroundColor(halfDark);
			if (listener != null)
				listener.onOpened();
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
			sidebarLayout.setVisibility(View.VISIBLE);
			int halfDark = getResources().getColor(R.color.half_dark);
			sidebarLayout.setBackgroundColor(halfDark);

		}

	}

	/**
	 * Callbacks to the layout's owner. Within this class, only onContentTouched, onOpened and
	 * onClosed are ever called.
	 */
	public interface SlidingListener {
		void onItemClicked(String selId, int id);

		boolean onContentTouched();

		void onOpened();

		void onClosed();

		void onOpening();

		void onItemSelected(String selId, int id);
	}
}
