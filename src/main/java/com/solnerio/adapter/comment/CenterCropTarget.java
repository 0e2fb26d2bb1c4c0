/*
 * Receives a bitmap loaded by Glide, crops it around its vertical center so its height-to-width
 * ratio is no larger than the PhotoView's, shows the crop in that view, then has the pager adapter
 * attach gestures to the view again.
 */
package com.solnerio.adapter.comment;

import android.graphics.Bitmap;

import com.solnerio.views.uk.co.senab.photoview.PhotoView;

class CenterCropTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final PhotoPagerAdapter3 adapter;
    final PhotoView photoView;

    CenterCropTarget(PhotoPagerAdapter3 adapter,PhotoView photoView) {
        this.adapter = adapter;
        this.photoView = photoView;
    }

    @Override
		public void onResourceReady(Bitmap resource,
				com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        Bitmap bitmap = resource;
        int screenW = photoView.getWidth();
        int screenH = photoView.getHeight();
        int srcW = bitmap.getWidth();
        int srcH = bitmap.getHeight();
        int newH = srcH;
        int top = 0;
        // bitmap taller than the view: cut it to the view's aspect ratio, centered vertically
        if (((float)srcH / (float)srcW) > ((float)screenH / (float)screenW)) {
            // Example: a 1080x1920 view and a 1000x3000 bitmap give newH = 1.777 * 1000 = 1777 and
            // top = (3000 - 1777) / 2 = 611; a wider bitmap keeps top 0 and its full height.
            newH = (int) (((float)screenH / (float)screenW) * (float)srcW);
            top = (srcH - newH) / 2;
        }
        Bitmap bitmap1 = bitmap.createBitmap(bitmap, 0, top, srcW, newH, null, true);
        photoView.setImageBitmap(bitmap1);
        adapter.attachGestures(photoView);
    }
}
