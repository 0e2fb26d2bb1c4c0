/*
 * Drives the full-screen goods image pager. Selecting a page updates the "n/total" label, may post
 * the index on RxBus, and resets every PhotoView child. A position equal to getImageCount sits
 * past the last image; landing there, or releasing a pull on the last pages, resets the drag
 * state, posts SCROLL_VIEWPAGER with 1 and finishes. onPageScrollStateChanged saves the ViewPager
 * scroll state in lastPosition, and onPageScrolled reads it to tell dragging (1) from settling
 * (2).
 */
package com.solnerio.ui.mlldescription;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.solnerio.R;
import com.solnerio.adapter.filter.EmptyPageChangeListener;
import com.solnerio.views.uk.co.senab.photoview.PhotoView;

class GoodsImagePageChangeListener extends EmptyPageChangeListener {

    final GoodsDescriptionImageActivity activity;

    GoodsImagePageChangeListener(GoodsDescriptionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The label is 1-based: position 0 of 5 images gives "1/5" before buildPageLabel formats
        // it.
        activity.pageGuide.setText(activity.buildPageLabel((position + 1) + "/" + activity.imgAdapter.getImageCount()));
        // CHANGE_IMAGE is posted only for real image positions and only when hdImg is set.
        if (position < activity.imgAdapter.getImageCount() && activity.hdImg) {
            com.hwangjr.rxbus.RxBus.get().post("CHANGE_IMAGE", new Integer(position));
        }
        // Children that are not PhotoView throw ClassCastException and are skipped by the empty
        // catch.
        if (activity.imgAdapter.getPagerParent() != null) {
            for (int i = 0; i < activity.imgAdapter.getPagerParent().getChildCount(); i++) {
                try {
                    PhotoView image = (PhotoView) activity.imgAdapter.getPagerParent().getChildAt(i);
                    activity.imgAdapter.setupPhoto(image);
                } catch (Exception e) {
                }
            }
        }
        // the page after the last image leads back to the detail view
        if (position == activity.imgAdapter.getImageCount()) {
            activity.pagerDragging = false;
            activity.dragOffset = 0f;
            activity.zoomed = false;
            com.hwangjr.rxbus.RxBus.get().post("SCROLL_VIEWPAGER", new Integer(1));
            activity.finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Pull-to-detail handling runs only on the adapter's last two positions and only with
        // hdImg set.
        if (position >= activity.imgAdapter.getCount() - 2 && activity.hdImg) {
            RotateAnimation anim;
            // While dragging with the offset growing past the previous frame's, the first such
            // frame sets zoomed and pagerDragging, turns the notice arrow from 0 to -180 degrees
            // in 200 ms and shows the release text; zoomed keeps later frames from repeating it.
            if (positionOffset > activity.dragOffset && activity.lastPosition == 1 && !activity.zoomed) {
                activity.zoomed = true;
                activity.pagerDragging = true;
                anim = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(200);
                anim.setFillAfter(true);
                activity.imgAdapter.getNoticeImg().startAnimation(anim);
                activity.imgAdapter.getNoticeText().setText(activity.getResources().getString(R.string.release_to_detail));
            } else if (positionOffset < activity.dragOffset && activity.lastPosition == 1 && activity.zoomed) {
                activity.zoomed = false;
                activity.pagerDragging = false;
                anim = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(200);
                anim.setFillAfter(true);
                activity.imgAdapter.getNoticeImg().startAnimation(anim);
                activity.imgAdapter.getNoticeText().setText(activity.getResources().getString(R.string.slide_to_detail));
            }
            // Once the user lets go (settling, state 2) with the pull armed, the screen closes the
            // same way as on the page past the last image.
            if (activity.pagerDragging && activity.lastPosition == 2) {
                activity.pagerDragging = false;
                activity.dragOffset = 0f;
                activity.zoomed = false;
                com.hwangjr.rxbus.RxBus.get().post("SCROLL_VIEWPAGER", new Integer(1));
                activity.finish();
            }
            // dragOffset keeps this frame's offset for the next comparison; e.g. 0.3 followed by
            // 0.4 counts as pulling forward.
            activity.dragOffset = positionOffset;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // lastPosition holds a scroll state, not a page position.
        activity.lastPosition = state;
    }
}
