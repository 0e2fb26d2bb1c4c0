/*
 * Carries one GoodsBean and its GoodsBeanAdapter, both fixed when create builds the listener, and
 * passes each click on the bound view to the adapter's onGoodsBeanClick together with the clicked
 * view.
 */
package com.solnerio.adapter.mllcategory;

import android.view.View;

import com.solnerio.contentprovider.mllcategory.module.GoodsBean;

final class GoodsClickListener implements View.OnClickListener {

    private final GoodsBeanAdapter adapter;
    private final GoodsBean goods;

    private GoodsClickListener(GoodsBeanAdapter mAdapter, GoodsBean mGoods) {
        adapter = mAdapter;
        goods = mGoods;
    }

    public static View.OnClickListener create(GoodsBeanAdapter adapter, GoodsBean goods) {
        return new GoodsClickListener(adapter, goods);
    }

    private static View.OnClickListener newListener(GoodsBeanAdapter adapter, GoodsBean goods) {
        return new GoodsClickListener(adapter, goods);
    }

    @Override
    public void onClick(View v) {
        adapter.onGoodsBeanClick(goods, v);
    }
}
