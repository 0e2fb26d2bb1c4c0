/*
 * Forwards a checkbox click, with the clicked view and the position captured at bind time, to
 * CollectListAdapter.onCheckBoxClick, which reads the new checked state from that view.
 */
package com.solnerio.adapter.collect;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {
    private final CollectListAdapter adapter;
    private final int position;

    private CheckBoxClickListener(CollectListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(View view) {
        adapter.onCheckBoxClick(position, view);
    }

    public static View.OnClickListener create(CollectListAdapter adapter, int position) {
        return new CheckBoxClickListener(adapter, position);
    }
}
