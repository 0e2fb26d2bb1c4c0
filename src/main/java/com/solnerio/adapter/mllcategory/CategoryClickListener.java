/*
 * Click handler bound to one position of a CategoryImageAdapter that forwards each click, with the
 * clicked view, to that adapter's handleClick.
 */
package com.solnerio.adapter.mllcategory;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {

    private final CategoryImageAdapter adapter;
    private final int position;

    private CategoryClickListener(CategoryImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * bindHolder calls this on every bind, so a recycled row always carries its current position.
     */
    public static View.OnClickListener newListener(CategoryImageAdapter adapter, int position) {
        return new CategoryClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.handleClick(position, v);
    }
}
