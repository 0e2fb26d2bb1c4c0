/*
 * When a brand row is selected, takes the Brand at that position from the activity's brandAdapter
 * and, if it has a link, opens WebActivity with that link under the "urlKey" extra.
 */
package com.solnerio.ui.mllybjroom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solnerio.adapter.filter.EmptyItemSelectedListener;
import com.solnerio.apis.mllybjroom.bean.ModelDetailBean;
import com.solnerio.ui.WebActivity;

class ModelDetailBrandItemListener extends EmptyItemSelectedListener {
    final ModelDetailActivity activity;

    ModelDetailBrandItemListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast expects brandAdapter to hold a ModelDetailBean.Brand at every position.
        ModelDetailBean.Brand data = (ModelDetailBean.Brand) this.activity.brandAdapter.getItem(position);
        // A null or empty link makes the selection do nothing, so WebActivity is never started
        // without a URL.
        if (data.link != null) {
            if (!"".equals(data.link)) {
                Intent intent = new Intent(this.activity.context, WebActivity.class);
                intent.putExtra("urlKey", data.link);
                this.activity.startActivity(intent);
            }
        }
    }
}
