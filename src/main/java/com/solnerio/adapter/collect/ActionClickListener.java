/*
 * Routes a click on a row's action button back to CollectListAdapter.onActionClick, together with
 * the clicked view and the adapter position captured when the row was last bound.
 */
package com.solnerio.adapter.collect;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    private final CollectListAdapter adapter;
    private final int position;

    private ActionClickListener(CollectListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(View view) {
        adapter.onActionClick(position, view);
    }

    public static View.OnClickListener create(CollectListAdapter adapter, int position) {
        return new ActionClickListener(adapter, position);
    }
}
