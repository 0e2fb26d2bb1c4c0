/*
 * Forwards a long press to CollectListAdapter.onItemLongClick with the position captured at bind
 * time and returns its result; since that method returns true, the press is consumed.
 */
package com.solnerio.adapter.collect;

import android.view.View;

final class LongClickListener implements View.OnLongClickListener {
    private final CollectListAdapter adapter;
    private final int position;

    private LongClickListener(CollectListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public boolean onLongClick(View view) {
        return adapter.onItemLongClick(position, view);
    }

    public static View.OnLongClickListener create(CollectListAdapter adapter, int position) {
        return new LongClickListener(adapter, position);
    }
}
