/*
 * Relays adapter data events to a HorizontalListView. A change flags the list for a rebuild on its
 * next layout, and an invalidation resets it. Both then request a redraw and a new layout.
 */
package com.solnerio.views;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    @Override
    public void onChanged() {
        synchronized (listView) {
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }

    AdapterDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }
}
