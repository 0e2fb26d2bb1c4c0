/*
 * Click handler bound to one row of a TwoMenuAdapter that forwards each click and its view to the
 * adapter's handleClick. Instances come from newListener, since the constructor is private.
 */
package com.solnerio.adapter.mllcategory;

import android.view.View;

final class TwoMenuClickListener implements View.OnClickListener {

    private final TwoMenuAdapter adapter;
    private final int position;

    private TwoMenuClickListener(TwoMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener newListener(TwoMenuAdapter adapter, int position) {
        return new TwoMenuClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.handleClick(position, v);
    }
}
