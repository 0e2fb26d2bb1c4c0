package com.solnerio.adapter.comment;

import com.solnerio.views.uk.co.senab.photoview.PhotoView;

/**
 * Load listener for one PhotoView; both callbacks always return false, and only the second one
 * acts, handing the view back to the owning adapter.
 */
class PhotoLoadListener implements com.bumptech.glide.g.f<String, com.bumptech.glide.load.resource.b.b_2> {
    final PhotoPagerAdapter2 owner;
    final PhotoView photoView;

    PhotoLoadListener(PhotoPagerAdapter2 owner, PhotoView photoView) {
        this.owner = owner;
        this.photoView = photoView;
    }

    @Override
    public boolean a(Exception e, String model,
            com.bumptech.glide.g.b.m<com.bumptech.glide.load.resource.b.b_2> target,
            boolean isFirstResource) {
        return false;
    }

    @Override
		public boolean a(com.bumptech.glide.load.resource.b.b_2 resource, String model,
				com.bumptech.glide.g.b.m<com.bumptech.glide.load.resource.b.b_2> target, boolean isFromMemoryCache,
				boolean isFirstResource) {
        owner.setupPhoto(photoView);
        return false;
    }
}
