package com.solnerio.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The layout manager of the goods grid: a grid of spanCount columns.
 */
public class GoodsGridLayoutManager extends GridLayoutManager {

    public GoodsGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
