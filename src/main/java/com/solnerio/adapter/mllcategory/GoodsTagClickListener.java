/*
 * Ties one goods entry to its GoodsListAdapter and forwards each click on the view it is set on to
 * the adapter's onGoodsClick, along with that view. The constructor and newListener are private,
 * so outside this class create is the only way to build one.
 */
package com.solnerio.adapter.mllcategory;

import android.view.View;

import com.solnerio.entity.mllcategory.GoodsEntity;

final class GoodsTagClickListener implements View.OnClickListener {

    private final GoodsListAdapter adapter;
    private final GoodsEntity.GoodsList.Goods goods;

    private GoodsTagClickListener(GoodsListAdapter mAdapter, GoodsEntity.GoodsList.Goods mGoods) {
        this.adapter = mAdapter;
        this.goods = mGoods;
    }

    public static View.OnClickListener create(GoodsListAdapter adapter, GoodsEntity.GoodsList.Goods goods) {
        return new GoodsTagClickListener(adapter, goods);
    }

    private static View.OnClickListener newListener(GoodsListAdapter adapter, GoodsEntity.GoodsList.Goods goods) {
        return new GoodsTagClickListener(adapter, goods);
    }

    @Override
    public void onClick(View v) {
        adapter.onGoodsClick(goods, v);
    }
}
