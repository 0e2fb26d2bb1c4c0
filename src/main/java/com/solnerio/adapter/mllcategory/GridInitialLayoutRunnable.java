/*
 * Posted to the grid by setAvailableItems, so requestLayout runs on a later message-loop pass,
 * after the adapter change.
 */
package com.solnerio.adapter.mllcategory;

class GridInitialLayoutRunnable implements Runnable {

    private final GridTextAdapter adapter;

    GridInitialLayoutRunnable(GridTextAdapter mAdapter) {
        this.adapter = mAdapter;
    }

    @Override
    public void run() {
        adapter.gridView.requestLayout();
    }
}
