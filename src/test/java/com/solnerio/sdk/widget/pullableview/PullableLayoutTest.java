/*
 * Exercises PullableLayout with real touch sequences on a 480 by 800 layout holding an empty
 * ListView, counting onRefresh and onLoadMore calls. A pull runs its listener once, and further
 * pulls in that direction are ignored until refreshFinish or loadmoreFinish is called.
 * loadmoreFinish(6) keeps load more off until a refresh completes, and setRefreshModel limits
 * which directions are answered.
 */
package com.solnerio.sdk.widget.pullableview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Pull down refreshes, pull up loads more, each until its finish call; result 6 stops load more until a refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullableLayoutTest {

    private PullableLayout layout;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        // The child is added before onFinishInflate, and the layout is measured and laid out
        // before any drag, so the pulls act on a view with a real size.
        layout = new PullableLayout(RuntimeEnvironment.getApplication());
        layout.addView(new ListView(RuntimeEnvironment.getApplication()));
        layout.onFinishInflate();
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        layout.setOnRefreshListener(new PullableLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullableLayout pullableLayout) {
                refreshes++;
            }

            @Override
            public void onLoadMore(PullableLayout pullableLayout) {
                loads++;
            }
        });
    }

    /**
     * Sends a down, two moves (halfway, then to the end) and an up at x 240, 10 ms apart; fromY
     * above toY is a pull down, fromY below toY a pull up.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 240, (fromY + toY) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 240, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 240, toY, 0));
    }

    @Test
    public void pullDownRefreshesOnceUntilFinished() {
        drag(100, 600);
        // The second pull arrives while the first refresh is still open and must not call
        // onRefresh again.
        drag(100, 600);
        assertEquals(1, refreshes);
        layout.refreshFinish(0);
        drag(100, 600);
        assertEquals(2, refreshes);
        // A 30-pixel pull is expected to fall short of what starts a refresh, so the count stays
        // at 2.
        drag(100, 130);
        assertEquals(2, refreshes);
    }

    @Test
    public void nothingMoreStopsLoadMoreUntilTheNextRefresh() {
        // Dragging from 700 up to 200 on the empty list is a pull up, which loads more.
        drag(700, 200);
        assertEquals(1, loads);
        layout.loadmoreFinish(0);
        drag(700, 200);
        assertEquals(2, loads);
        // Result 6 marks that there is nothing more to load, so the next pull up is ignored.
        layout.loadmoreFinish(6);
        drag(700, 200);
        assertEquals(2, loads);
        layout.autoRefresh();
        assertEquals(0, refreshes);
        ShadowLooper.idleMainLooper(); // the refresh starts on the next loop
        assertEquals(1, refreshes);
        // Finishing the refresh lifts the stop set by result 6, so the next pull up loads again
        // and the count reaches 3.
        layout.refreshFinish(0);
        drag(700, 200);
        assertEquals(3, loads);
    }

    @Test
    public void modelDecidesWhichPullsAreAnswered() {
        // DISABLE ignores both directions; BOTTOM_ONLY then still ignores the pull down but
        // answers the pull up.
        layout.setRefreshModel(PullableUtil.DIRECTION.DISABLE);
        drag(100, 600);
        drag(700, 200);
        layout.setRefreshModel(PullableUtil.DIRECTION.BOTTOM_ONLY);
        drag(100, 600);
        assertEquals(0, refreshes + loads);
        drag(700, 200);
        assertEquals(1, loads);
    }
}
