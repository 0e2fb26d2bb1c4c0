/*
 * Loads a remote image into an ImageView through Glide, with one overload per kind of host so the
 * request follows that host's lifecycle. The hosts are an Activity, a support Fragment, a
 * FragmentActivity or a plain Context. Every overload uses center-crop, shows a placeholder while
 * loading, skips the memory cache and caches every variant on disk.
 */
package com.solnerio.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.solnerio.R;

public class ImageUtils {

	public static void loadImage(Activity atyContext,String url, ImageView imageView) {
		// Any URL that does not contain "http" gets "http:" added in front, so a protocol-relative
		// address starting with // gains the http scheme. A null url throws NullPointerException
		// before Glide is called.
		if (! url.contains("http")) {
			url = "http:" + url;
		}
		// skipMemoryCache(true) makes each load come from disk or network, while
		// DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
		Glide.with(atyContext).load(
				url).centerCrop().placeholder(R.drawable.preset_product)
		.skipMemoryCache(true)
		.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}

	public static void loadImage(android.support.v4.app.Fragment atyContext,String url, ImageView imageView) {
		if (! url.contains("http")) {
			url = "http:" + url;
		}
		Glide.with(atyContext).load(
                url).centerCrop().placeholder(R.drawable.preset_product)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}

	/**
	 * The caller's listener is attached before into(), so it receives this load's success or
	 * failure callbacks.
	 */
	public static void loadImage(android.support.v4.app.Fragment atyContext,String url, ImageView imageView, RequestListener requestListener) {
		if (! url.contains("http")) {
			url = "http:" + url;
		}
		Glide.with(atyContext).load(
				url).centerCrop().placeholder(R.drawable.preset_product)
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.ALL).listener(requestListener).into(imageView);
	}
	
	public static void loadImage(android.support.v4.app.FragmentActivity atyContext,String url, ImageView imageView) {
		if (! url.contains("http")) {
			url = "http:" + url;
		}
		Glide.with(atyContext).load(
				url).centerCrop().placeholder(R.drawable.preset_product)
		.skipMemoryCache(true)
		.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}

	/**
	 * Uses the caller's drawable resource as the placeholder instead of R.drawable.preset_product.
	 */
	public static void loadImage(android.support.v4.app.FragmentActivity atyContext,String url, ImageView imageView, int resId) {
		if (! url.contains("http")) {
			url = "http:" + url;
		}
		Glide.with(atyContext).load(
				url).centerCrop().placeholder(resId)
		.skipMemoryCache(true)
		.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}


	/**
	 * Glide picks the lifecycle from the Context it is given, so an application context lets the
	 * load outlive any screen.
	 */
	public static void loadImage(Context atyContext,String url, ImageView imageView) {
		if (! url.contains("http")) {
			url = "http:" + url;
		}
		Glide.with(atyContext).load(
				url).centerCrop().placeholder(R.drawable.preset_product)
		.skipMemoryCache(true)
		.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}




}
