/*
 * Binds one goods entry from the goods list to its GoodsListAdapter, so each click on the view it
 * is set on calls the adapter's onGoodsIdClick with that entry and the clicked view. Outside this
 * class, create is the only way to build one.
 */
package com.solnerio.adapter.mllcategory;

import android.view.View;

import com.solnerio.entity.mllcategory.GoodsEntity;

final class GoodsActionClickListener implements View.OnClickListener {

    private final GoodsListAdapter adapter;

    private final GoodsEntity.GoodsList.Goods goods;

    private GoodsActionClickListener(GoodsListAdapter mAdapter, GoodsEntity.GoodsList.Goods mGoods) {
        adapter = mAdapter;
        goods = mGoods;
    }

    public static View.OnClickListener create(GoodsListAdapter adapter, GoodsEntity.GoodsList.Goods goods) {
        return new GoodsActionClickListener(adapter, goods);
    }

    private static View.OnClickListener newListener(GoodsListAdapter adapter, GoodsEntity.GoodsList.Goods goods) {
        return new GoodsActionClickListener(adapter, goods);
    }

    @Override
    public void onClick(View v) {
        adapter.onGoodsIdClick(goods, v);
    }
}
