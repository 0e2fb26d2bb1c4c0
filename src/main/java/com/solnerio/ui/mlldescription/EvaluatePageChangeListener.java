/*
 * Page listener for the evaluation image pager. On each selection it updates the page state
 * through the activity, then reattaches gestures to every PhotoView child of the adapter's
 * container so zoom resets across pages. Scroll callbacks do nothing.
 */
package com.solnerio.ui.mlldescription;

import com.solnerio.adapter.filter.EmptyPageChangeListener;
import com.solnerio.views.uk.co.senab.photoview.PhotoView;

class EvaluatePageChangeListener extends EmptyPageChangeListener {
    final EvaluateImageActivity activity;

    EvaluatePageChangeListener(EvaluateImageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updatePageState(position);
        // Before the adapter has a container, only the page state is updated.
        if (activity.imgAdapter.getContainer() == null){
            return;
        }
        // reset every page's zoom when the selection changes
        for (int i = 0; i < activity.imgAdapter.getContainer().getChildCount(); i++) {
            // A child that is not a PhotoView throws ClassCastException, and the empty catch skips
            // it.
            try {
                PhotoView image = (PhotoView) activity.imgAdapter.getContainer().getChildAt(i);
                activity.imgAdapter.attachGestures(image);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
