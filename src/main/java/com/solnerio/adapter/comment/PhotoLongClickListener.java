/*
 * Long-press listener attached to each photo page through its PhotoViewAttacher. onLongClick asks
 * PhotoPagerAdapter2.showSaveDialog to offer saving that photo and returns its result, which is
 * false.
 */
package com.solnerio.adapter.comment;

import android.view.View;

import com.solnerio.views.uk.co.senab.photoview.PhotoView;

final class PhotoLongClickListener implements android.view.View.OnLongClickListener {


    private final PhotoView photo;
    private final PhotoPagerAdapter2 pagerAdapter;

    public static android.view.View.OnLongClickListener create(PhotoPagerAdapter2 pagerAdapter, PhotoView photo) {
        return new PhotoLongClickListener(pagerAdapter, photo);
    }

    private PhotoLongClickListener(PhotoPagerAdapter2 pagerAdapter, PhotoView photo) {
        super();
        this.pagerAdapter = pagerAdapter;
        this.photo = photo;
    }

    @Override
    public boolean onLongClick(View v) {
    	return pagerAdapter.showSaveDialog(photo, v);
    }

}
