/*
 * Robolectric tests of two shared views. CuXiaoCountDownTimer is started as the goods page starts
 * it and run to its end by idling the main looper for three seconds. AbMultiColumnListView is
 * checked in two ways: it must stop following an adapter it replaced, and when its adapter is set
 * before the first layout, it must size the item to its column with the picture's aspect ratio
 * kept.
 */
package com.solnerio.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.solnerio.views.pullview.AbMultiColumnListView;
import com.solnerio.views.pullview.ColumnAdapter;

/** Shared views: the group-buy countdown as the goods page starts it, and the column list's adapter. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void countdownOfPartSecondsEndsAtZero() {
        CuXiaoCountDownTimer timer = new CuXiaoCountDownTimer(RuntimeEnvironment.getApplication());
        timer.setTime(1500); // shows 1 s; ticks come at 1.5 s and 0.5 s left
        timer.start2();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After three seconds, well past the 1.5 s set, the text must show all zeros, not a
        // leftover second.
        assertEquals("0天00时00分00秒后结束", timer.getText().toString());
    }

    @Test
    public void columnListFollowsOnlyItsCurrentAdapter() {
        AbMultiColumnListView list = new AbMultiColumnListView(RuntimeEnvironment.getApplication());
        // The counter is a one-element array so the anonymous adapter can change it.
        final int[] built = new int[1];
        ColumnAdapter old = new ColumnAdapter() {
            public int getCount() {
                return 1;
            }

            public com.solnerio.utils.ViewHolder getView(int position, com.solnerio.utils.ViewHolder convertView, android.view.ViewGroup parent) {
                built[0]++;
                return new com.solnerio.utils.ViewHolder(new android.view.View(RuntimeEnvironment.getApplication()), 0, 0, 100, 100);
            }
        };
        list.setAdapter(old);
        list.setAdapter(new ColumnAdapter() {
            public int getCount() {
                return 0;
            }

            public com.solnerio.utils.ViewHolder getView(int position, com.solnerio.utils.ViewHolder convertView, android.view.ViewGroup parent) {
                return null;
            }
        });
        // The test expects exactly one call of old.getView in total, counted over setAdapter(old)
        // and this notify made after old was replaced.
        old.notifyDataSetChanged();
        assertEquals(1, built[0]);
    }

    @Test
    public void columnListSetUpBeforeItsLayoutSizesItsItemsToTheColumns() {
        // The adapter is set before any measure or layout, so item sizes must be worked out once
        // the list has its width.
        AbMultiColumnListView list = new AbMultiColumnListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ColumnAdapter() {
            public int getCount() {
                return 1;
            }

            public com.solnerio.utils.ViewHolder getView(int position, com.solnerio.utils.ViewHolder convertView, android.view.ViewGroup parent) {
                return new com.solnerio.utils.ViewHolder(new android.view.View(RuntimeEnvironment.getApplication()), 400, 600);
            }
        });
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        // The item's layout params sit three levels down from the list.
        android.view.ViewGroup.LayoutParams item = ((android.view.ViewGroup) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0).getLayoutParams();
        assertEquals(200, item.width); // a third of the width, at the picture's 400 x 600
        // The height keeps the picture's ratio: 200 × 600 / 400 = 300.
        assertEquals(300, item.height);
    }
}
