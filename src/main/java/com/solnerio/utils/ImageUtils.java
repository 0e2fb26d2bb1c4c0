package com.solnerio.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.g.f;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.m;
import com.solnerio.R;

public class ImageUtils {

	public static void loadImage(Activity atyContext,String url, ImageView imageView) {
		if (! url.contains("http")) {
			url = "http:" + url;
		}
		m.a(atyContext).a(
				url).g().j(R.drawable.preset_product)
		.a(true)
		.a(DiskCacheStrategy.ALL).a(imageView);
	}

	public static void loadImage(android.support.v4.app.Fragment atyContext,String url, ImageView imageView) {
		if (! url.contains("http")) {
			url = "http:" + url;
		}
		m.a(atyContext).a(
                url).g().j(R.drawable.preset_product)
                .a(true)
                .a(DiskCacheStrategy.ALL).a(imageView);
	}

	public static void loadImage(android.support.v4.app.Fragment atyContext,String url, ImageView imageView, f requestListener) {
		if (! url.contains("http")) {
			url = "http:" + url;
		}
		m.a(atyContext).a(
				url).g().j(R.drawable.preset_product)
				.a(true)
				.a(DiskCacheStrategy.ALL).a(requestListener).a(imageView);
	}
	
	public static void loadImage(android.support.v4.app.FragmentActivity atyContext,String url, ImageView imageView) {
		if (! url.contains("http")) {
			url = "http:" + url;
		}
		m.a(atyContext).a(
				url).g().j(R.drawable.preset_product)
		.a(true)
		.a(DiskCacheStrategy.ALL).a(imageView);
	}

	public static void loadImage(android.support.v4.app.FragmentActivity atyContext,String url, ImageView imageView, int resId) {
		if (! url.contains("http")) {
			url = "http:" + url;
		}
		m.a(atyContext).a(
				url).g().j(resId)
		.a(true)
		.a(DiskCacheStrategy.ALL).a(imageView);
	}


	public static void loadImage(Context atyContext,String url, ImageView imageView) {
		if (! url.contains("http")) {
			url = "http:" + url;
		}
		m.c(atyContext).a(
				url).g().j(R.drawable.preset_product)
		.a(true)
		.a(DiskCacheStrategy.ALL).a(imageView);
	}




}
