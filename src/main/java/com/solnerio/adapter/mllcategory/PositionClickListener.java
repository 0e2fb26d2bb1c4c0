/*
 * Remembers one list position and its GoodsBeanAdapter, so a click on the view it is attached to
 * calls the adapter's onItemIdClick with that position and the view. Outside this class, create is
 * the only way to build one.
 */
package com.solnerio.adapter.mllcategory;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {

    private final GoodsBeanAdapter adapter;
    private final int position;

    private PositionClickListener(GoodsBeanAdapter mAdapter, int position) {
        this.adapter = mAdapter;
        this.position = position;
    }

    public static View.OnClickListener create(GoodsBeanAdapter adapter, int position) {
        return new PositionClickListener(adapter, position);
    }

    private static View.OnClickListener newListener(GoodsBeanAdapter adapter, int position) {
        return new PositionClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemIdClick(position, v);
    }
}
