/*
 * Passes the clicked view and the position captured at bind time to the adapter's
 * ItemClickListener, which must be set before a tap.
 */
package com.solnerio.adapter.mllcategory;

import android.view.View;

class TextGridClickListener implements View.OnClickListener {

    final TextGridAdapter adapter;
    final int position;

    TextGridClickListener(TextGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v, position);
    }
}
