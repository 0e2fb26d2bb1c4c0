/*
 * Positive-button listener for the save dialog. It holds the pager adapter and the long-pressed
 * PhotoView, and onClick calls PhotoPagerAdapter2.savePhoto, which saves the image from the URL
 * stored in that view's tag.
 */
package com.solnerio.adapter.comment;

import android.view.View;

import com.solnerio.views.uk.co.senab.photoview.PhotoView;

final class PhotoSaveClickListener implements android.view.View.OnClickListener {


    private final PhotoView photo;
    private final PhotoPagerAdapter2 pagerAdapter;

    public static android.view.View.OnClickListener create(PhotoPagerAdapter2 pagerAdapter, PhotoView photo) {
        return new PhotoSaveClickListener(pagerAdapter, photo);
    }

    private PhotoSaveClickListener(PhotoPagerAdapter2 pagerAdapter, PhotoView photo) {
        super();
        this.pagerAdapter = pagerAdapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
    	pagerAdapter.savePhoto(photo, v);
    }

}
