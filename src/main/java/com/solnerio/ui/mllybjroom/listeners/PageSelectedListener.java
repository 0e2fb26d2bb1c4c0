/*
 * Pager listener that, when a page is selected, records its index on the fragment and fills the
 * fragment's location, like-count and description texts from the matching suit of the selected
 * house, then moves the page dot to that index.
 */
package com.solnerio.ui.mllybjroom.listeners;

import android.text.TextUtils;

import com.solnerio.adapter.filter.EmptyPageChangeListener;

class PageSelectedListener extends EmptyPageChangeListener {
    final ModelFragment owner;

    PageSelectedListener(ModelFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        owner.selectedSuitIndex = position;
        StringBuilder locationBuilder = new StringBuilder();
        // The label is the name, then "(city市district)" only when a district is set, then the suit
        // style; for example name A, city B, district C and style D give "A(B市C)D".
        locationBuilder.append(TextUtils.isEmpty(owner.selectedHouse.house_name) ? "" : owner.selectedHouse.house_name);
        if (!TextUtils.isEmpty(owner.selectedHouse.district)) {
            locationBuilder.append("(")
                    .append(owner.selectedHouse.city)
                    .append("市")
                    .append(owner.selectedHouse.district)
                    .append(")");
        }
        // position indexes selectedHouse.suit directly, so it must lie within that list.
        StringBuilder builder = locationBuilder.append(TextUtils.isEmpty(owner.selectedHouse.suit.get(position).style) ? "" : (owner.selectedHouse.suit.get(position).style));
        owner.locationText.setText(builder.toString());
        owner.countText.setText(owner.selectedHouse.suit.get(position).user_love_num);
        owner.descriptText.setText(owner.selectedHouse.suit.get(position).design_text);
        owner.suitIndex = position;
        owner.selectPageDot(owner.suitIndex);
    }
}
