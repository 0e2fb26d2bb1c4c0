/*
 * Forwards a row click to CollectListAdapter.onGoodsClick with the bean captured at bind time, so
 * the goods opened is the one the row showed when bound rather than one looked up again by
 * position.
 */
package com.solnerio.adapter.collect;

import android.view.View;

import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;

final class GoodsClickListener implements View.OnClickListener {
    private final CollectListAdapter adapter;
    private final MyCollectListBean bean;

    private GoodsClickListener(CollectListAdapter adapter, MyCollectListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override public void onClick(View view) {
        adapter.onGoodsClick(bean, view);
    }

    public static View.OnClickListener create(CollectListAdapter adapter, MyCollectListBean bean) {
        return new GoodsClickListener(adapter, bean);
    }
}
