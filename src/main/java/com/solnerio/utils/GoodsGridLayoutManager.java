package com.solnerio.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid of the goods list (a LinearLayoutManager underneath, which the scroll handling relies on).
 */
public class GoodsGridLayoutManager extends GridLayoutManager {

    public GoodsGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
