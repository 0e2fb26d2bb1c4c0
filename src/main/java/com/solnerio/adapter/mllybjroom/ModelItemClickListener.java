/*
 * Click handler for one model row. It keeps the adapter and the row position. On click it looks up
 * the adapter's current filter at that position and passes its suit id to onSuitSelected, or shows
 * a failure toast when the suit is null.
 */
package com.solnerio.adapter.mllybjroom;

import android.view.View;
import android.widget.Toast;

class ModelItemClickListener implements View.OnClickListener {
    final ModelListAdapter owner;
    final int position;

    ModelItemClickListener(ModelListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.filters.get(position).suit != null) {
            owner.onSuitSelected(owner.filters.get(position).suit.id);
        } else {
            Toast.makeText(owner.context, "数据获取失败", Toast.LENGTH_SHORT).show();
        }
    }
}
