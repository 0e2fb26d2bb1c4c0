/*
 * Fills the @Bind fields of GoodsListAdapter.RecyclerViewHolder for ButterKnife. bind finds each
 * of the ten ids in the item view and casts the result into the matching field. unbind sets the
 * same ten fields back to null. Each description string names its target field and appears in
 * ButterKnife's error when a required view is missing or of the wrong type.
 */
package com.solnerio.adapter.mllcategory;

import android.view.View;

import butterknife.ButterKnife;

import com.solnerio.R;

public class GoodsListAdapter$RecyclerViewHolder$$ViewBinder<T extends GoodsListAdapter.RecyclerViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Reached through ButterKnife.bind(this, itemView) in the holder's constructor, where source
     * is that item view.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps: a required lookup by id, then a cast to the field's declared
        // type.
        view = finder.findRequiredView(source, R.id.goods_img_id, "field 'image'");
        target.image = finder.castView(view, R.id.goods_img_id, "field 'image'");
        view = finder.findRequiredView(source, R.id.minute_id, "field 'content'");
        target.content = finder.castView(view, R.id.minute_id, "field 'content'");
        view = finder.findRequiredView(source, R.id.price_id, "field 'price'");
        target.price = finder.castView(view, R.id.price_id, "field 'price'");
        view = finder.findRequiredView(source, R.id.deal_number_id, "field 'saleNum'");
        target.saleNum = finder.castView(view, R.id.deal_number_id, "field 'saleNum'");
        view = finder.findRequiredView(source, R.id.original_price_id, "field 'original_price_id'");
        target.original_price_id = finder.castView(view, R.id.original_price_id, "field 'original_price_id'");
        view = finder.findRequiredView(source, R.id.activity_tag, "field 'activity_tag'");
        target.activity_tag = finder.castView(view, R.id.activity_tag, "field 'activity_tag'");
        view = finder.findRequiredView(source, R.id.customer_list_item_linear, "field 'itemLayout'");
        target.itemLayout = finder.castView(view, R.id.customer_list_item_linear, "field 'itemLayout'");
        view = finder.findRequiredView(source, R.id.goodslist_online_lable, "field 'online_lable'");
        target.online_lable = finder.castView(view, R.id.goodslist_online_lable, "field 'online_lable'");
        view = finder.findRequiredView(source, R.id.infos_layout, "field 'infos_layout'");
        target.infos_layout = finder.castView(view, R.id.infos_layout, "field 'infos_layout'");
        // The holder declares advertisement_tag as an ImageView, so any ImageView subclass in the
        // layout satisfies the cast.
        view = finder.findRequiredView(source, R.id.advertisement_tag, "field 'advertisement_tag'");
        target.advertisement_tag = finder.castView(view, R.id.advertisement_tag, "field 'advertisement_tag'");
    }

    /**
     * Drops all ten view references so the target no longer holds on to the item's views.
     */
    @Override public void unbind(T target) {
        target.image = null;
        target.content = null;
        target.price = null;
        target.saleNum = null;
        target.original_price_id = null;
        target.activity_tag = null;
        target.itemLayout = null;
        target.online_lable = null;
        target.infos_layout = null;
        target.advertisement_tag = null;
    }
}
