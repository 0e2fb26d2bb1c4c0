/*
 * Loads images into views through Glide, using a URL loader that rewrites a width marker in the
 * URL to one of the sizes it lists, chosen by the target's width. The URL-based load methods all
 * funnel into loadImageWithOptions, which adds the fade-in animation, a placeholder, the error
 * drawable, and caching that skips memory but keeps everything on disk. Wide mode adds a
 * center-crop transform. Resolved URLs go into one static cache shared by every instance.
 */
package com.solnerio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solnerio.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageLoader2 {
    /**
     * Built once per instance with the custom loader and bitmap output, then reused for every
     * load.
     */
    private final BitmapTypeRequest<String> requestBuilder;
    private final com.bumptech.glide.load.resource.bitmap.CenterCrop bitmapTransform;
    private static final String tag = ImageLoader2.class.getName();
    /**
     * Holds up to 150 resolved URLs and is shared by every loader instance because it is static.
     */
    private static final com.bumptech.glide.load.model.ModelCache<String, com.bumptech.glide.load.model.GlideUrl> memoryCache = new com.bumptech.glide.load.model.ModelCache<>(150);
    /**
     * -1 means no drawable; the constructors set both to the default product image.
     */
    private int placeholderRes = -1;
    private int errorRes = -1;

    public ImageLoader2(Context context) {
        SizedUrlLoader urlLoader = new SizedUrlLoader(context);
        requestBuilder = com.bumptech.glide.Glide.with(context).using(urlLoader).from(String.class).asBitmap();
        bitmapTransform = new com.bumptech.glide.load.resource.bitmap.CenterCrop(com.bumptech.glide.Glide.get(context).getBitmapPool());
        placeholderRes = R.drawable.preset_product;
        errorRes = R.drawable.preset_product;
    }

    public ImageLoader2(Context context, int placeResId) {
        this(context);
        placeholderRes = placeResId;
    }

    public void loadImage(String url, ImageView imageView, com.bumptech.glide.request.RequestListener<String, Bitmap> onComplete) {
        loadImageWithOptions(url, imageView, onComplete, null, false);
    }

    public void loadImageWithPlaceholder(String url, ImageView imageView, com.bumptech.glide.request.RequestListener<String, Bitmap> onComplete, Drawable placeholder) {
        loadImageWithOptions(url, imageView, onComplete, placeholder, false);
    }

    public void loadImageWithOptions(String url, ImageView imageView, com.bumptech.glide.request.RequestListener<String, Bitmap> onComplete, Drawable placeholder, boolean wideMode) {
        com.bumptech.glide.BitmapRequestBuilder builder = buildRequest(url, onComplete, wideMode)
                .animate(R.anim.image_fade_in);
        // An explicit drawable takes priority over the resource id set in the constructor.
        if (placeholder != null) {
            builder.placeholder(placeholder);
        } else if (placeholderRes != -1) {
            builder.placeholder(placeholderRes);
        }
        builder.error(errorRes);
        // Memory caching is skipped on every load, so repeat loads depend on the disk cache, which
        // keeps both source and resized results.
        builder.skipMemoryCache(true);
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.into(imageView);
    }

    public com.bumptech.glide.BitmapRequestBuilder buildRequest(String url, com.bumptech.glide.request.RequestListener<String, Bitmap> onComplete, boolean wideMode) {
        if (!wideMode) {
            return requestBuilder.load(url)
                    .listener(onComplete);
        }
        return requestBuilder.load(url)
                .listener(onComplete)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{bitmapTransform});
    }

    public void loadImageDefault(String url, ImageView imageView) {
        loadImageCached(url, imageView, false);
    }

    public void loadImageCached(String url, ImageView imageView, boolean wideMode) {
        loadImageWithOptions(url, imageView, null, null, wideMode);
    }

    public void loadResourceImage(Context ctx, @DrawableRes int resId, ImageView into) {
        com.bumptech.glide.Glide.with(ctx)
                .load(Integer.valueOf(resId))
                .into(into);
    }

    /**
     * Replaces a "__w-100-200-...__" marker in the URL with the first listed width
     * that is at least the requested width.
     */
    private static class SizedUrlLoader extends com.bumptech.glide.load.model.stream.BaseGlideUrlLoader {
        private static final Pattern sizePattern = Pattern.compile("__w-((?:-?\\d+)+)__");

        @Override
        protected String getUrl(Object model, int width, int height) {
            return replaceWidthPlaceholder((String) model, width, height);
        }

        public SizedUrlLoader(Context context) {
            super(context, memoryCache);
        }

        protected String replaceWidthPlaceholder(String model, int width, int height) {
            // Example: for "img__w-100-200-400__.jpg" and a 150 px target, the loop stops at 200
            // and the whole marker becomes "w200", giving "imgw200.jpg".
            Matcher matcher = sizePattern.matcher(model);
            if (!matcher.find()) {
                return model;
            }
            String[] candidates = matcher.group(1).split("-");
            int w = 0;
            // Candidates are checked in the order written, so the list must be ascending for the
            // first match to be the smallest adequate width; when none is large enough, the last
            // one is kept.
            for (String candidate : candidates) {
                w = Integer.parseInt(candidate);
                if (w >= width) {
                    break;
                }
            }
            // If the chosen width is 0 the URL is returned unchanged.
            if (w > 0) {
                model = matcher.replaceFirst("w" + w);
            }
            return model;
        }
    }
}
