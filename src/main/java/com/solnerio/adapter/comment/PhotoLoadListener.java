/*
 * Glide request listener for one PhotoView of a PhotoPagerAdapter2: once a drawable is ready it
 * calls the owner's setupPhoto on that view, and on failure it does nothing of its own.
 */
package com.solnerio.adapter.comment;

import com.solnerio.views.uk.co.senab.photoview.PhotoView;

class PhotoLoadListener implements com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final PhotoPagerAdapter2 owner;
    final PhotoView photoView;

    PhotoLoadListener(PhotoPagerAdapter2 owner, PhotoView photoView) {
        this.owner = owner;
        this.photoView = photoView;
    }

    @Override
    public boolean onException(Exception e, String model,
            com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
            boolean isFirstResource) {
        // Returning false leaves the failure to Glide's default handling, such as showing the
        // error drawable.
        return false;
    }

    @Override
		public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model,
				com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache,
				boolean isFirstResource) {
        // setupPhoto runs before Glide hands the drawable to the target, which Glide still does
        // because this returns false.
        owner.setupPhoto(photoView);
        return false;
    }
}
