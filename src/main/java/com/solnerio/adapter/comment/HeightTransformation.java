/*
 * Glide bitmap transformation that returns the image unchanged and only reports its pixel height
 * to the listener it was built with, which is how GoodsDetailAdapter gathers picture heights.
 */
package com.solnerio.adapter.comment;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

public class HeightTransformation implements Transformation<Bitmap> {
	
	private GoodsDetailAdapter.ImageHeightListener heightListener;

	public HeightTransformation(Context context, GoodsDetailAdapter.ImageHeightListener heightListener) {
		this.heightListener = heightListener;
	}

	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap source = resource.get();

		int height = source.getHeight();
		// The report happens inside Glide's transform step, before the bitmap reaches the view.
		heightListener.onHeightMeasured(height);
		return resource;
	}

	@Override
	public String getId() {
		// Glide uses this id as part of its cache key for transformed results; every instance
		// returns the same constant.
		return "RoundedTransformation(radius=" + 0 + ")";
	}
}
