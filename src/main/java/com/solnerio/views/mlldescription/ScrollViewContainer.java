/*
 * Stacks two children vertically and slides them together by one shared offset, so a drag or a
 * fling switches between showing the first child and the second. dispatchTouchEvent turns finger
 * movement into offsetY, clamped between 0 (first child in place) and minus the first child's
 * height, and requestLayout makes onLayout reposition both children at that offset. On release it
 * picks a direction and starts ScrollTimer, whose background Timer posts a message on every tick
 * to SoftHandler. SoftHandler then calls onTimerTick on the handler's thread to step offsetY until
 * an edge is reached. The two listeners hear edge arrivals and threshold crossings, while edge,
 * atTop and stateNotified carry that state between gestures.
 */
package com.solnerio.views.mlldescription;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.lang.ref.SoftReference;
import java.util.Timer;
import java.util.TimerTask;

public class ScrollViewContainer extends RelativeLayout {

	public interface ScrollStateListener {
		public void onStateChanged(int nState);
	}

	public interface PullUpListener {
		public void onStateChanged(int nState);
	}

	private static final int STATE_UP = 0;
	private static final int STATE_DOWN = 1;
	private static final int STATE_IDLE = 2;
	private static final float SCROLL_STEP = 6.5F;
	private boolean initialized = false;
	private VelocityTracker velocityTracker;
	private float lastY;
	/**
	 * Vertical shift of both children in pixels: 0 shows the first child at the top, and
	 * -scrollRange shows the second child.
	 */
	private float offsetY;
	private PullUpListener pullUpListener;// 上拉显示listener
	private ScrollStateListener listener;
	private View topView;
	private View bottomView;
	private ScrollTimer scrollTimer;
	/**
	 * Measured height of the first child, refreshed on every layout; it is the full travel of
	 * offsetY.
	 */
	private int scrollRange;
	private int contentWidth;
	private int animState;
	/**
	 * Per-gesture move counter: any nonzero value sends moves into the branch that only increments
	 * it, and ACTION_DOWN resets it to 0.
	 */
	private int skipCount;
	boolean bottomDragEnabled = true;
	boolean atScrollEnd = false;
	public boolean animating = false;
	/**
	 * Makes each pullUpListener threshold crossing report once; it flips on each report and is set
	 * true again whenever an edge is reached.
	 */
	public boolean stateNotified = true;
	private boolean atTop = true;
	int edge = 0;// 0-top,1-bottom

	public ScrollViewContainer(Context context) {
		super(context);
		animState = STATE_IDLE;

		initTimer();
	}

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		animState = STATE_IDLE;

		initTimer();
	}

	public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		animState = STATE_IDLE;

		initTimer();
	}

	public void setListner(ScrollStateListener listener) {
		this.listener = listener;
	}

	public void setPullUpScroll(PullUpListener listener) {
		this.pullUpListener = listener;
	}

	private void initTimer() {
		scrollTimer = new ScrollTimer(handler);

	}

	/**
	 * 分发事件
	 * 
	 * 1.该函数是用来分发事件的，ACTION_DOWN，ACTION_MOVE和ACTION_UP都是从此函数进入； 2.如果此函数返回false，那么移动事件将不会被此View执行到；（已知ACTION_DOWN和ACTION_UP进入此函数）
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			} else {
				velocityTracker.clear();
			}
			lastY = ev.getY();
			velocityTracker.addMovement(ev);
			skipCount = 0;
			break;
		case MotionEvent.ACTION_UP:
			lastY = ev.getY();
			velocityTracker.addMovement(ev);
			// Velocity is in pixels per 700 ms, so the 500 threshold below uses those units; a
			// negative value means the finger moved up.
			velocityTracker.computeCurrentVelocity(700);
			float velocityY = velocityTracker.getYVelocity();
			// With a listener set, a release resting exactly at an edge only reports that edge and
			// schedules no animation.
			if (offsetY == 0.0F) {
				if (listener != null) {
					listener.onStateChanged(STATE_DOWN);
					atTop = true;
					stateNotified = true;
					break;
				}
			}

			if (offsetY == -scrollRange) {
				if (listener != null) {
					listener.onStateChanged(STATE_UP);
					atTop = false;
					stateNotified = true;
					break;
				}
			}
			// A slow release snaps by position: from the first child (atTop), passing one sixth of
			// scrollRange is enough to go up, while from the second child the offset must stay
			// beyond five sixths to remain there. For scrollRange 600 the cut-offs are -100 and
			// -500, so offsetY -150 goes up when atTop but goes back down otherwise.
			if (Math.abs(velocityY) < 500F) {
				if (atTop) {
					if (offsetY <= -scrollRange / 6) {
						animState = STATE_UP;
					} else if (offsetY > -scrollRange / 6) {
						animState = STATE_DOWN;
					}
				} else {
					if (offsetY <= -scrollRange * 5 / 6) {
						animState = STATE_UP;
					} else if (offsetY > -scrollRange * 5 / 6) {
						animState = STATE_DOWN;
					}
				}
			} else {
				if (velocityY < 0F) {
					animState = STATE_UP;
				} else {
					animState = STATE_DOWN;
				}
			}
			// Ticks every 2 ms until onTimerTick reaches an edge or finds animState idle.
			scrollTimer.scheduleTask(2L);
			break;
		case MotionEvent.ACTION_MOVE:
			velocityTracker.addMovement(ev);
			// The else branch, dragging from the first child, runs only when the first child is
			// scrolled to its end, edge is 0 and skipCount is 0. Otherwise a move drags from the
			// second child when edge is 1, or is counted in skipCount and not applied.
			if (!atScrollEnd || edge != 0 || skipCount != 0) {
				if (bottomDragEnabled && edge == 1 && skipCount == 0) {
					offsetY += ev.getY() - lastY;
					if (offsetY < -scrollRange) {
						offsetY = -scrollRange;
						edge = 1;// 顶部与底部触发一个，用来标记一上一下滑动事件
					} else if (offsetY > 0.0F) {
						offsetY = 0.0F;
						edge = 0;// 顶部与底部触发一个，用来标记一上一下滑动事件
					}

					// While dragging back from the second child, pullUpListener gets 3 once the
					// offset rises above five sixths and 2 once it returns below that point.
					if (offsetY < 0.0F) {
						if (offsetY <= -scrollRange * 5 / 6 && !stateNotified) {
							if (pullUpListener != null) {
								stateNotified = true;
								pullUpListener.onStateChanged(2);
							}
						} else if (offsetY > -scrollRange * 5 / 6 && stateNotified) {
							if (pullUpListener != null) {
								stateNotified = false;
								pullUpListener.onStateChanged(3);
							}
						}
					}
					// Once the container is more than 8 px off the bottom edge, the event goes
					// down as ACTION_CANCEL, so the children stop acting on the drag; the same
					// rule applies from the top edge below.
					if (offsetY > 8 - scrollRange)
						ev.setAction(MotionEvent.ACTION_CANCEL);

				} else {
					skipCount++;
				}
			} else {
				offsetY += ev.getY() - lastY;
				if (offsetY > 0.0F) {
					offsetY = 0.0F;
					edge = 0; // 0-top,1-bottom 上下滑动事件标志位
				} else if (offsetY < -scrollRange) {
					offsetY = -scrollRange;
					edge = 1; // 0-top,1-bottom 上下滑动事件标志位
				}

				// Dragging up from the first child reports 0 once the offset passes one sixth of
				// scrollRange, and 1 if it comes back.
				if (offsetY < 0.0F) {
					if (offsetY <= -scrollRange / 6 && stateNotified) {
						if (pullUpListener != null) {
							stateNotified = false;
							pullUpListener.onStateChanged(0);
						}
					} else if (offsetY > -scrollRange / 6 && !stateNotified) {
						if (pullUpListener != null) {
							stateNotified = true;
							pullUpListener.onStateChanged(1);
						}
					}
				}
				if (offsetY < -8F)
					ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			lastY = ev.getY();
			requestLayout();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// skipCount becomes -1, so the next move only increments it back to 0 instead of
			// shifting the offset.
			skipCount = -1;// 多点down 之后的所有move事件无效
			break;
		case MotionEvent.ACTION_POINTER_UP:
			skipCount = -1;// 多点down 之后的所有move事件无效
			break;
		}
		// Children receive the possibly cancelled event; any exception they throw is dropped, and
		// the container reports every event as consumed.
		try {
			super.dispatchTouchEvent(ev);
		} catch (Exception e) {
		}

		return true;
	}

	/**
	 * offsetY must be nonzero here, since onTimerTick stops at once when it is 0.
	 */
	public void startScroll(int animType, int initOffsetId) {
		animState = animType;
		offsetY = initOffsetId;
		scrollTimer.scheduleTask(2);
	}

	public void scrollToBottom() {
		animState = STATE_DOWN;
		// STATE_DOWN steps the offset from -100 to 0, leaving the first child in place.
		offsetY = -100.0F;
		scrollTimer.scheduleTask(2);
	}

	public void scrollToTop() {
		animState = STATE_UP;
		// Starting at 1 px, STATE_UP steps the offset down to -scrollRange, showing the second
		// child.
		offsetY = 1.0F;
		scrollTimer.scheduleTask(2);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		contentWidth = getMeasuredWidth();
		topView.layout(0, (int) offsetY, contentWidth, (int) offsetY
				+ topView.getMeasuredHeight());
		scrollRange = topView.getMeasuredHeight();
		bottomView.layout(0,
				(int) offsetY + topView.getMeasuredHeight(),
				contentWidth,
				(int) offsetY + topView.getMeasuredHeight()
						+ bottomView.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Children are read once, on the first measure, so at least two must exist by then;
		// onLayout relies on this having run.
		if (!initialized) {
			initialized = true;
			topView = getChildAt(0);
			bottomView = getChildAt(1);
			bottomView.setOnTouchListener(bottomTouchListener);
			topView.setOnTouchListener(topTouchListener);
		}
	}

	public void updateScrollEnd() {
		// The first child must be a ScrollView; atScrollEnd is true only when it is scrolled to
		// the bottom of its content and edge is 0.
		ScrollView scrollView = (ScrollView) topView;
		if (scrollView.getScrollY() == scrollView.getChildAt(0)
				.getMeasuredHeight() - scrollView.getMeasuredHeight()
				&& edge == 0)
			atScrollEnd = true;
		else
			atScrollEnd = false;
	}

	public void resetScrollEnd() {
		atScrollEnd = false;
	}

	private final View.OnTouchListener topTouchListener = new TopViewTouchListener(this);

	private final View.OnTouchListener bottomTouchListener = new BottomViewTouchListener(this);

	protected Handler handler = new SoftHandler(this);

	/**
	 * Moves offsetY 6.5 px per tick toward the chosen edge and clamps it there; reaching the edge
	 * sets animState idle, and the next tick cancels the task. From -100 with scrollRange 600,
	 * STATE_UP needs 77 ticks to clamp at -600.
	 */
	public void onTimerTick(final Message msg) {
		// 偏移为0时不推进动画
		if (offsetY == 0.0F)
			scrollTimer.cancelTask();
		else if (animState == STATE_UP) {
			offsetY -= SCROLL_STEP;
			if (offsetY <= -scrollRange) {
				offsetY = -scrollRange;
				animState = STATE_IDLE;
				edge = 1;
				if (listener != null) {
					listener.onStateChanged(STATE_UP);
					atTop = false;
					stateNotified = true;
				}
			}
		} else if (animState == STATE_DOWN) {
			offsetY += SCROLL_STEP;
			if (offsetY >= 0.0F) {
				offsetY = 0.0F;
				animState = STATE_IDLE;
				edge = 0;
				if (listener != null) {
					listener.onStateChanged(STATE_DOWN);
					atTop = true;
					stateNotified = true;
				}
			}
		} else {
			scrollTimer.cancelTask();
		}
		requestLayout();
	}

	/**
	 * After this scrollTimer is null, and the Timer thread is stopped.
	 */
	public void release() {
		if (scrollTimer != null) {
			scrollTimer.destroy();
			scrollTimer = null;
		}
	}

	/**
	 * Holds the container through a SoftReference and skips ticks once it has been collected.
	 */
	static class SoftHandler extends Handler {

		private final SoftReference<ScrollViewContainer> container;

		SoftHandler(ScrollViewContainer host) {
			container = new SoftReference<ScrollViewContainer>(host);
		}

		@Override
		public void handleMessage(Message msg) {
			ScrollViewContainer host = container.get();
			if (host != null && host.getContext() != null) {
				host.onTimerTick(msg);
			}
		}
	}

	class ScrollTimer {

		private Timer timer;
		private TimerTick task;
		private Handler handler;

		public ScrollTimer(Handler handler) {
			this.handler = handler;
			timer = new Timer();
		}

		/**
		 * Replaces any running task so only one tick stream is active; the first tick fires
		 * immediately.
		 */
		public void scheduleTask(long period) {
			if (task != null) {
				task.cancel();
				task = null;
			}
			task = new TimerTick(handler);
			timer.schedule(task, 0L, period);
		}

		public void cancelTask() {
			if (task != null) {
				task.cancel();
				task = null;
			}
		}

		public void destroy() {
			if (task != null) {
				task.cancel();
				task = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (handler != null) {
				handler = null;
			}
		}

		class TimerTick extends TimerTask {

			private final Handler handler;

			public TimerTick(Handler handler) {
				this.handler = handler;
			}

			@Override
			public void run() {
				// Runs on the Timer thread and only posts an empty message, so onTimerTick runs on
				// the handler's thread.
				handler.obtainMessage().sendToTarget();
			}
		}
	}

}
