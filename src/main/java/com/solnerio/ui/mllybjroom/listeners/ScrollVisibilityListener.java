/*
 * Scroll listener that shows the fragment's back-to-top button once the first visible item is past
 * position 0 and hides it again at the top.
 */
package com.solnerio.ui.mllybjroom.listeners;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnerio.utils.AnimationHelper;

class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    final ModelFragment owner;

    ScrollVisibilityListener(ModelFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The layout manager must be a LinearLayoutManager or the cast throws; checking visibility
        // first means show and hide run only on a change, not on every scroll event.
        if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() != 0) {
            if (owner.toTopButton.getVisibility() == View.GONE) {
                AnimationHelper.show(owner.toTopButton);
            }
            return;
        }
        if (owner.toTopButton.getVisibility() == View.VISIBLE) {
            AnimationHelper.hide(owner.toTopButton);
        }
    }
}
