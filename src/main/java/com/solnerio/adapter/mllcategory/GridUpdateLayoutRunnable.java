/*
 * Posted to the grid by setItems; it asks the grid to lay out again once the queued message runs,
 * after the new items are set.
 */
package com.solnerio.adapter.mllcategory;

class GridUpdateLayoutRunnable implements Runnable {

    private final GridTextAdapter adapter;

    GridUpdateLayoutRunnable(GridTextAdapter mAdapter) {
        this.adapter = mAdapter;
    }

    @Override
    public void run() {
        adapter.gridView.requestLayout();
    }
}
