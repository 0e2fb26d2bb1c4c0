/*
 * When an item is selected, moves the activity's pager to the matching page without animation. It
 * then marks the group as hidden, turns off the frame layout's model detail UI, and slides
 * groupView using -displayHeight, 0 and 400L.
 */
package com.solnerio.ui.mllybjroom;

import android.view.View;
import android.widget.AdapterView;

import com.solnerio.adapter.filter.EmptyItemSelectedListener;

class ModelDetailSpinnerItemListener extends EmptyItemSelectedListener {
    final ModelDetailActivity activity;

    ModelDetailSpinnerItemListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // In fromXgt mode, or when scrollDirection is -1, the position is used as the page
        // directly. When it is 1, pages are offset by images.size() - imageCount; with 10 images
        // and imageCount 4, position 2 goes to page 8. Any other direction leaves the pager where
        // it is.
        if (this.activity.fromXgt) {
            this.activity.viewPager.setCurrentItem(position, false);
        } else if (this.activity.scrollDirection == -1) {
            this.activity.viewPager.setCurrentItem(position, false);
        } else if (this.activity.scrollDirection == 1) {
            this.activity.viewPager.setCurrentItem((this.activity.images.size() - this.activity.imageCount) + position, false);
        }
        // These steps run even when the pager was not moved.
        this.activity.groupHidden = true;
        this.activity.frameLayout.setModelDeatilUi(false);
        this.activity.slideView(this.activity.groupView, -this.activity.displayHeight, 0, 400L);
    }
}
