/*
 * Connects one row's grid adapter back to PropertyAdapter. It keeps the row's chosen-option label
 * in step with clicks, expands the short list when its "..." cell is clicked, and passes url
 * changes on to the owner's SelectionListener. A fresh one is made on every bind of the row,
 * holding that bind's short list, full list, holder and row position.
 */
package com.solnerio.adapter.mllcategory;

import android.view.View;

import com.solnerio.R;
import com.solnerio.entity.mllcategory.GoodsPropertyEntity.CoreListBean;

import java.util.ArrayList;

class PropertyItemCallback implements PropertyGridAdapter.FilterListener {

    private final PropertyAdapter owner;
    private final ArrayList<CoreListBean> displayList;
    private final PropertyAdapter.PropertyViewHolder holder;

    private final PropertyGridAdapter gridAdapter;

    private final ArrayList<CoreListBean> fullList;
    /**
     * Row index in owner.expanded; the position parameter of onPositionSelected is a cell index
     * instead.
     */
    private final int position;

    PropertyItemCallback(PropertyAdapter mOwner, ArrayList<CoreListBean> mDisplayList, PropertyAdapter.PropertyViewHolder mHolder, PropertyGridAdapter mGridAdapter, ArrayList<CoreListBean> mFullList, int position) {
        this.owner = mOwner;
        this.displayList = mDisplayList;
        this.holder = mHolder;
        this.gridAdapter = mGridAdapter;
        this.fullList = mFullList;
        this.position = position;
    }

    @Override
    public void onPositionSelected(int position, boolean cleared) {
        // A click ends the cleared state, so rows bound later stop wiping their grids' selections.
        owner.selectionCleared = false;
        // The grid expands only on a click on the "..." cell while the six-cell short list is
        // shown. For groups of six or fewer, displayList is empty, so the first test is always
        // true. The label reads fullList by cell index, which matches the short list for cells 0
        // to 4.
        if (position >= displayList.size() || holder.gridView.getAdapter().getCount() > 6 || !"...".equals(displayList.get(position).name)) {
            // For the three names listed, the label text is emptied, yet the label is still made
            // visible when cleared is false.
            if ("包物流".equals(fullList.get(position).name) || "折扣".equals(fullList.get(position).name) || "线上专供".equals(fullList.get(position).name)) {
                holder.selectedText.setText("");
            } else {
                holder.selectedText.setText(fullList.get(position).name);
            }
            if (cleared) {
                holder.selectedText.setVisibility(View.GONE);
            } else {
                holder.selectedText.setVisibility(View.VISIBLE);
            }
        } else {
            // Matches the full-list branch of PropertyAdapter.toggleExpand.
            gridAdapter.setItems(fullList);
            holder.arrowImage.setImageResource(R.drawable.arrow_up);
            owner.setCollapsedHeight(holder.gridView);
            owner.expanded.set(this.position, false);
        }
    }

    @Override
    public void onPropertySelected(String property, boolean isAdded) {
        // owner.listener must already be set, because it is called without a null check.
        owner.listener.onSelect(property, isAdded);
    }

    @Override
    public void onTextSelected(String text) {
        // Follows the same rule as the label set in PropertyAdapter.getView.
        if ("包物流".equals(text) || "折扣".equals(text) || "线上专供".equals(text)) {
            holder.selectedText.setVisibility(View.GONE);
        } else {
            holder.selectedText.setText(text);
            holder.selectedText.setVisibility(View.VISIBLE);
        }
    }
}
