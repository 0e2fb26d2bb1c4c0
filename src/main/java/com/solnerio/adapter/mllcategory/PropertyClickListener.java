/*
 * Set on a row's arrow area by PropertyAdapter.getView. A click hands the row's holder, grid
 * adapter, short list, full list and row position to PropertyAdapter.toggleExpand, which swaps the
 * grid between the two lists. All of these are captured at bind time, and each bind installs a new
 * listener, so a recycled row never acts on an earlier group.
 */
package com.solnerio.adapter.mllcategory;

import android.view.View;

import com.solnerio.entity.mllcategory.GoodsPropertyEntity.CoreListBean;

import java.util.ArrayList;

final class PropertyClickListener implements View.OnClickListener {

    private final PropertyAdapter.PropertyViewHolder holder;

    private final PropertyGridAdapter gridAdapter;

    /**
     * The short list of five options plus "..."; it is empty for groups of six or fewer options.
     */
    private final ArrayList<CoreListBean> displayList;

    private final PropertyAdapter owner;

    /**
     * The group's full option list, which may be null.
     */
    private final ArrayList<CoreListBean> fullList;
    /**
     * Row index into the owner's expanded flags.
     */
    private final int position;

    private PropertyClickListener(PropertyAdapter mOwner, PropertyAdapter.PropertyViewHolder mHolder, PropertyGridAdapter mGridAdapter, ArrayList<CoreListBean> mDisplayList, int position, ArrayList<CoreListBean> mFullList) {
        this.owner = mOwner;
        this.holder = mHolder;
        this.gridAdapter = mGridAdapter;
        this.displayList = mDisplayList;
        this.position = position;
        this.fullList = mFullList;
    }

    public static View.OnClickListener create(PropertyAdapter owner, PropertyAdapter.PropertyViewHolder holder, PropertyGridAdapter gridAdapter, ArrayList<CoreListBean> displayList, int position, ArrayList<CoreListBean> fullList) {
        return new PropertyClickListener(owner, holder, gridAdapter, displayList, position, fullList);
    }

    private static View.OnClickListener newListener(PropertyAdapter owner, PropertyAdapter.PropertyViewHolder holder, PropertyGridAdapter gridAdapter, ArrayList<CoreListBean> displayList, int position, ArrayList<CoreListBean> fullList) {
        return new PropertyClickListener(owner, holder, gridAdapter, displayList, position, fullList);
    }

    @Override
    public void onClick(View v) {
        // The argument order differs from create: toggleExpand takes the short list before the
        // position and the full list after it.
        owner.toggleExpand(holder, gridAdapter, displayList, position, fullList, v);
    }
}
