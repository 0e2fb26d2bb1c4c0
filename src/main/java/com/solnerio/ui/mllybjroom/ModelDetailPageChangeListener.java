/*
 * Reacts to pager events on ModelDetailActivity by reading and writing that activity's fields
 * directly. onPageSelected stores the current index. Outside fromXgt mode it switches or loads a
 * neighbouring suit when the page reaches an edge; in fromXgt mode it only updates the header.
 * onPageScrollStateChanged tracks scrollFlag across drag states. In fromXgt mode, when a drag ends
 * on the last page without settling, it swaps the pager for the room layout. Neither method does
 * anything while the adapter is empty.
 */
package com.solnerio.ui.mllybjroom;

import android.view.View;

import com.solnerio.R;
import com.solnerio.adapter.filter.EmptyPageChangeListener;

class ModelDetailPageChangeListener extends EmptyPageChangeListener {
    final ModelDetailActivity activity;

    ModelDetailPageChangeListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (this.activity.viewPager.getAdapter().getCount() > 0) {
            this.activity.currentIndex = position;
            if (!this.activity.fromXgt) {
                // dragOffsetY works as a one-shot guard: the block runs only when it is 0 and sets
                // it to 1, so later selections skip the block while it stays nonzero.
                if (this.activity.dragOffsetY == 0) {
                    this.activity.dragOffsetY = 1;
                    // For example, with images.size() 10 and imageCount 4, reaching position 5
                    // while scrollDirection is 1 calls switchSuit("before"), and reaching position
                    // 4 while it is -1 calls switchSuit("end").
                    if (position == (this.activity.images.size() - this.activity.imageCount) - 1 && this.activity.scrollDirection == 1) {
                        this.activity.switchSuit("before");
                    } else if (position == this.activity.imageCount && this.activity.scrollDirection == -1) {
                        this.activity.switchSuit("end");
                    }
                    this.activity.updateHeader(position);
                    // at either edge of the loaded images, load the neighbouring suit
                    if (position == 0 && this.activity.imageCount != 1) {
                        this.activity.previousSuit();
                    } else if (position == this.activity.images.size() - 1 && this.activity.imageCount != 1) {
                        this.activity.nextSuit();
                    }
                }
            } else {
                // In fromXgt mode the header is given one more than the page index, for example 1
                // for page 0, and no suit is switched or loaded.
                this.activity.updateHeader(position + 1);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (this.activity.viewPager.getAdapter().getCount() > 0) {
            // scrollFlag is false only between a drag start (1) and the next settle (2) or idle
            // (0), so the idle check fires only when a drag ends without settling.
            switch (state) {
                case 0:
                    // idle on the last page after a new drag: replace the pager with the room layout
                    if (this.activity.viewPager.getAdapter().getCount() > 0 && this.activity.fromXgt && this.activity.viewPager.getCurrentItem() == this.activity.viewPager.getAdapter().getCount() - 1 && !this.activity.scrollFlag) {
                        // ybjClicked records that the swap happened. The scroll view, detail view
                        // and pager are hidden and clickToYbjLayout is shown in their place.
                        this.activity.ybjClicked = true;
                        this.activity.scrollView.setVisibility(View.GONE);
                        this.activity.detailView.setVisibility(View.GONE);
                        this.activity.viewPager.setVisibility(View.GONE);
                        this.activity.clickToYbjLayout.setVisibility(View.VISIBLE);
                        // Bars that are already shown are left alone; otherwise toggleBars is
                        // called.
                        if (!this.activity.barsShown) {
                            this.activity.toggleBars();
                        }
                        this.activity.findViewById(R.id.rl_title_right).setVisibility(View.GONE);
                    }
                    // scrollFlag is set back to true after the check, so a later idle with no new
                    // drag cannot repeat the swap.
                    this.activity.scrollFlag = true;
                    return;
                case 1:
                    this.activity.scrollFlag = false;
                    return;
                case 2:
                    this.activity.scrollFlag = true;
                    return;
                default:
                    return;
            }
        }
    }
}
