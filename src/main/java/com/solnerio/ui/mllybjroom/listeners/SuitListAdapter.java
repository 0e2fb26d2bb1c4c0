/*
 * List adapter whose suit selection opens ModelDetailActivity for that suit id, marked with from
 * "ybj".
 */
package com.solnerio.ui.mllybjroom.listeners;

import android.content.Context;
import android.content.Intent;

import com.solnerio.adapter.mllybjroom.ModelListAdapter;
import com.solnerio.ui.mllybjroom.ModelDetailActivity;

import java.util.ArrayList;

class SuitListAdapter extends ModelListAdapter {
    final ModelFragment owner;

    SuitListAdapter(ModelFragment fragment, Context context, ArrayList list) {
        super(context, list);
        owner = fragment;
    }

    @Override
    public void onSuitSelected(String suitId) {
        Intent intent = new Intent(owner.mContext, ModelDetailActivity.class);
        intent.putExtra("suit_id", suitId);
        intent.putExtra("from", "ybj");
        // Caching runs before startActivity, so the fragment already holds the current filters
        // when the new screen opens.
        owner.cacheModelList(owner.adapter.getFilters());
        owner.mContext.startActivity(intent);
    }
}
