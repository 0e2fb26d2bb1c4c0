/*
 * Sets up the Universal Image Loader singleton and builds the display options used with it.
 * initImageLoader sets thread priority, cache sizes from Const and the default options.
 * getImageLoader calls it lazily, so callers may skip an explicit set-up. Both getCommonOption
 * variants share builder, which always caches in memory and on disk.
 */
package com.solnerio.sdk.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.solnerio.sdk.constant.Const;

/**
 * The Universal Image Loader: its set-up and the display options the app shares.
 */
public class ImageManager {

	public static void initImageLoader(Context context) {
		// Loader threads run at NORM_PRIORITY - 2, that is 3, below the default 5 of the main
		// thread.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCacheSize(Const.memeryCacheSize)
				.diskCacheSize(Const.disCacheSize)
				.diskCacheFileCount(Const.disCacheCount)
				.defaultDisplayImageOptions(getCommonOption(null))
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * The loader, set up first if nothing has set it up yet.
	 */
	public static ImageLoader getImageLoader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		// Checked so a later call does not configure the singleton a second time.
		if (!loader.isInited()) {
			initImageLoader(context);
		}
		return loader;
	}

	/**
	 * Options that cache in memory and on disk; displayer null means a plain display.
	 */
	public static DisplayImageOptions getCommonOption(BitmapDisplayer displayer) {
		return builder(displayer).build();
	}

	/**
	 * As getCommonOption(displayer), showing loadingRes while loading, emptyRes for an empty URI
	 * and failRes when loading fails.
	 */
	public static DisplayImageOptions getCommonOption(BitmapDisplayer displayer, int loadingRes, int emptyRes,
			int failRes) {
		return builder(displayer).showImageOnLoading(loadingRes).showImageForEmptyUri(emptyRes)
				.showImageOnFail(failRes).build();
	}

	private static DisplayImageOptions.Builder builder(BitmapDisplayer displayer) {
		// RGB_565 takes 2 bytes a pixel instead of 4 for ARGB_8888, with no alpha: a 1000×1000
		// image needs 2 MB, not 4 MB, but transparent parts lose their transparency.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(displayer == null ? new SimpleBitmapDisplayer() : displayer);
	}
}
