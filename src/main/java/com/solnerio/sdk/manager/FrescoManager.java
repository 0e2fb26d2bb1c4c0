/*
 * Wraps Fresco setup and image loading. Memory and disk cache limits come from shared constants
 * and go either into a lazily built, cached ImagePipelineConfig or straight into
 * Fresco.initialize. Hierarchy builders add placeholder, progress and rounding settings. Loading
 * helpers put a URI into a SimpleDraweeView, optionally downsized. DEFAULT_CACHE_DIR is mutable
 * static state read whenever a configuration is built, so changing it only affects configurations
 * built afterwards. The loading helpers need Fresco to be initialized first.
 */
package com.solnerio.sdk.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.common.internal.Supplier;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solnerio.sdk.R;

import java.io.File;

/**
 * 封装fresco方法
 */
public class FrescoManager {

    /**
     * maxMemory returns a long that is narrowed to int here. Example: a 256 MB heap gives
     * 268435456 bytes, and dividing by 5 sets the memory cache cap to 53687091 bytes.
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();  //当前虚拟机允许的最大内存
    private static final int MAX_MEMORY_CACHE_SIZE =MAX_HEAP_SIZE /5; //最大可用内存数
    private static final int MAX_MEMORY_CACHE_COUNT = 20;         //最大内存缓存数
    /**
     * Under Fresco's MemoryCacheParams rules, a single cached entry larger than this size is not
     * kept in the memory cache.
     */
    private static final int MAX_MEMORY_CACHE_SINGELFILE_SIZE = 1048576; //单个图片的最大大小 1MB
    private static final int MAX_MEMORY_CLEAR_COUNT = 5;          //准备清除的图片的最大数量

    /**
     * Fresco chooses among these three disk limits according to how much free space the device
     * reports.
     */
    private static final int MAX_DISK_CACHE_SIZE = 104857600;        //最大可用磁盘空间大小  100MB
    private static final int MAX_DISK_CACHE_LOW_SIZE = 31457280;   //低磁盘空间时的缓存大小 30MB
    private static final int MAX_DISK_CACHE_VERYLOW_SIZE = 10485760; //极低磁盘空间时的缓存大小  10MB
    /**
     * A path relative to the external storage root. It is not final because the two-argument
     * getImagePipelineConfig can replace it.
     */
    private static String DEFAULT_CACHE_DIR = "mll/image/cache";    //默认缓存目录

    //fresco 配置
    private static ImagePipelineConfig sImagePipelineConfig;
    /**
     * Builds the configuration once and returns the same instance afterwards; the context passed
     * on later calls is not used.
     */
    public static ImagePipelineConfig getImagePipelineConfig(Context context){
        if (sImagePipelineConfig==null){
            sImagePipelineConfig = configureCaches(context);
        }
        return sImagePipelineConfig;
    }

    /**
     * The directory is overwritten even when the configuration already exists. Example: a first
     * call with "a/b" builds the config under a/b. A second call with "c/d" changes
     * DEFAULT_CACHE_DIR but still returns the a/b config, while a later initialize would use c/d.
     */
    public static ImagePipelineConfig getImagePipelineConfig(Context context,String sub_root_path){
        if (!TextUtils.isEmpty(sub_root_path)){
            DEFAULT_CACHE_DIR= sub_root_path;
        }
        if (sImagePipelineConfig==null){
            sImagePipelineConfig = configureCaches(context);
        }
        return sImagePipelineConfig;
    }

    /**
     * 初始化内存缓存配置
     *
     * @param context
     */
    private static ImagePipelineConfig configureCaches(Context context) {
        //配置内存缓存大小及数量
        final MemoryCacheParams memoryCacheParams = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE,                  //内存缓存中总图片的最大大小,以字节为单位。
                MAX_MEMORY_CACHE_COUNT,                 //内存缓存中图片的最大数量。
                MAX_MEMORY_CACHE_SIZE,                 //内存缓存中准备清除的总图片的最大大小,以字节为单位。
                MAX_MEMORY_CLEAR_COUNT,                 //内存缓存中准备清除的总图片的最大数量。
                MAX_MEMORY_CACHE_SINGELFILE_SIZE);       //内存缓存中单个图片的最大大小。

        // One supplier that always returns the same params object is given to both the bitmap and
        // the encoded memory caches, so both get identical limits.
        Supplier<MemoryCacheParams> bitmapCacheParamsSupplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return memoryCacheParams;
            }
        };
        //配置磁盘缓存目录
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The directory is created ahead of time only when external storage is mounted; the
            // disk cache below points at the same path either way.
            File file = new File(Environment.getExternalStorageDirectory(), DEFAULT_CACHE_DIR);
            if (file != null && !file.exists()) {
                file.mkdirs();
            }
        }

        //磁盘缓存配置
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())
                        .setBaseDirectoryName(DEFAULT_CACHE_DIR)
                        .setMaxCacheSize(MAX_DISK_CACHE_SIZE)       // 缓存的最大大小。
                        .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)   // 低磁盘空间时的缓存大小。
                        .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)  // 极低磁盘空间时的缓存大小。
                        .build();

        //添加缓存配置
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                        .setBitmapMemoryCacheParamsSupplier(bitmapCacheParamsSupplier)
                        .setEncodedMemoryCacheParamsSupplier(bitmapCacheParamsSupplier)
                         .setMainDiskCacheConfig(diskCacheConfig)
                        .build();
        // Unlike initialize, this configuration sets no progressive JPEG handling and does not
        // call Fresco.initialize; the caller must pass it to Fresco.
        return config;
    }

    /**
     * Sets only a FIT_CENTER placeholder, with no progress image and default settings for
     * everything else.
     */
    public static GenericDraweeHierarchy getGenericDraweeHierarchyNoProgress(@NonNull Context context, @DrawableRes int id) {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        // A null drawable means loading failed twice with OutOfMemoryError, and the hierarchy is
        // then built without a placeholder.
        Drawable resource =getDrawaleById(context,id);
        if (resource != null) {
            builder.setPlaceholderImage(resource, ScalingUtils.ScaleType.FIT_CENTER);
        }
        GenericDraweeHierarchy hierarchy = builder.build();
        return hierarchy;
    }

    /**
     * Produces the same hierarchy as getGenericDraweeHierarchyNoProgress.
     */
    public static GenericDraweeHierarchy getGenericDraweeHierarchy(@NonNull Context context, @DrawableRes int id) {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        Drawable resource =getDrawaleById(context,id);
        if (resource != null) {
            builder.setPlaceholderImage(resource, ScalingUtils.ScaleType.FIT_CENTER);
        }
        GenericDraweeHierarchy hierarchy = builder.build();
        return hierarchy;
    }

    /**
     * The caller's scale type applies to both the placeholder and the final image, while the
     * progress image stays CENTER_INSIDE.
     */
    public static GenericDraweeHierarchy getGenericDraweeHierarchy(@NonNull Context context, @DrawableRes int id,ScalingUtils.ScaleType mScaleType) {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        Drawable resource =getDrawaleById(context,id);
        if (resource != null) {

            builder.setPlaceholderImage(resource, mScaleType);
        }
        // The progress drawable is loaded directly, not through getDrawaleById, so an
        // OutOfMemoryError here is not caught.
        GenericDraweeHierarchy hierarchy = builder.setProgressBarImage(context.getResources().getDrawable(R.drawable.image_loading_drawable), ScalingUtils.ScaleType.CENTER_INSIDE).setActualImageScaleType(mScaleType).build();
        return hierarchy;
    }
    /**
     * The bitmap is wrapped in a BitmapDrawable for the placeholder. Circle rounding applies to
     * the whole hierarchy, so both the placeholder and the final image are clipped round.
     */
    public static GenericDraweeHierarchy getRoundGenericDraweeHierarchy(@NonNull Context context, Bitmap bitmap) {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        if (bitmap != null) {
            builder.setPlaceholderImage(new BitmapDrawable(context.getResources(),bitmap), ScalingUtils.ScaleType.FIT_CENTER);
        }
        GenericDraweeHierarchy hierarchy = builder.setProgressBarImage(context.getResources().getDrawable(R.drawable.image_loading_drawable), ScalingUtils.ScaleType.CENTER_INSIDE).setRoundingParams(RoundingParams.asCircle()).build();
        return hierarchy;
    }

    public static GenericDraweeHierarchy getRoundGenericDraweeHierarchy(@NonNull Context context, @DrawableRes int id) {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        Drawable resource =getDrawaleById(context,id);
        if (resource != null) {
            builder.setPlaceholderImage(resource, ScalingUtils.ScaleType.FIT_CENTER);
        }
        GenericDraweeHierarchy hierarchy = builder.setProgressBarImage(context.getResources().getDrawable(R.drawable.image_loading_drawable), ScalingUtils.ScaleType.CENTER_INSIDE).setRoundingParams(RoundingParams.asCircle()).build();
        return hierarchy;
    }

    /**
     * w is passed to fromCornersRadius as the radius for all four corners, in pixels.
     */
    public static GenericDraweeHierarchy getRoundCornerGenericDraweeHierarchy(@NonNull Context context, @DrawableRes int id,float w) {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        Drawable resource =getDrawaleById(context,id);
        if (resource != null) {
            builder.setPlaceholderImage(resource, ScalingUtils.ScaleType.FIT_CENTER);
        }
        GenericDraweeHierarchy hierarchy = builder.setProgressBarImage(context.getResources().getDrawable(R.drawable.image_loading_drawable), ScalingUtils.ScaleType.CENTER_INSIDE).setRoundingParams(RoundingParams.fromCornersRadius(w)).build();
        return hierarchy;
    }
    /**
     * Tries the resource once. On OutOfMemoryError it clears Fresco's memory caches, requests a GC
     * and retries once. If the second attempt also fails it clears the caches again and returns
     * null, leaving callers to build without a placeholder.
     */
    private static Drawable getDrawaleById(Context context,int id){
        //内存不足时清理缓存后重试一次
        Drawable mDrawable = null;
        try {
            mDrawable=context.getResources().getDrawable(id);
        } catch (OutOfMemoryError e) {
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
            try {
                mDrawable=context.getResources().getDrawable(id);
            } catch (OutOfMemoryError outOfMemoryError) {
                Fresco.getImagePipeline().clearMemoryCaches();
                System.gc();
            }
        }
        return mDrawable;
    }

    /**
     * A null view or an empty url does nothing, so the view keeps whatever it showed before.
     */
    public static void setImageUri(@NonNull SimpleDraweeView draweeView, @NonNull String url) {
        if (draweeView != null && !TextUtils.isEmpty(url)) {
            setImageUri(draweeView, Uri.parse(url));
        }
    }

    /**
     * resizes is read as {width, height} and must have at least two entries, both positive.
     * Example: {300, 200} loads with ResizeOptions(300, 200), while {0, 200} or null falls back to
     * a full-size load.
     */
    public static void setImageUri(@NonNull SimpleDraweeView draweeView, @NonNull String url, @NonNull int[] resizes) {
        if (draweeView != null && !TextUtils.isEmpty(url)) {
            if (resizes!=null&&resizes.length>=2&&resizes[0]>0&&resizes[1]>0){
                setImageUri(draweeView, Uri.parse(url), resizes);
            }else {
                setImageUri(draweeView, Uri.parse(url));
            }
        }
    }


    public static void setImageUri(@NonNull SimpleDraweeView draweeView, @NonNull Uri uri) {

        if (draweeView != null && uri != null && !"".equals(uri)) {
            // Passing null resizes sends the call to the plain setImageURI branch.
            setImageUri(draweeView, uri, null);
        }
    }

    public static void setImageUri(@NonNull SimpleDraweeView draweeView, @NonNull Uri uri,@NonNull int[] resizes) {

        if (draweeView != null && uri != null && !"".equals(uri)) {
            // With valid sizes, a custom request downsizes and auto-rotates the image; otherwise
            // the view loads the URI as it is.
            if (resizes!=null&&resizes.length>=2&&resizes[0]>0&&resizes[1]>0){

            ImageRequest fromImageRequest =
                    ImageRequestBuilder.newBuilderWithSource(uri)  //加载的图片URI地址
                            .setResizeOptions(
                                    new ResizeOptions(resizes[0], resizes[1]))     //重定义大小
                            .setAutoRotateEnabled(true)
                            .build();
                PipelineDraweeControllerBuilder pipDraweeControllerBuilder;
                // Passing the view's current controller lets Fresco reuse it instead of allocating
                // a new one on every load.
                pipDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
            .setOldController(draweeView.getController())
                    .setImageRequest(fromImageRequest);

            PipelineDraweeController pipelineDraweeController = (PipelineDraweeController) pipDraweeControllerBuilder.build();
            draweeView.setController(pipelineDraweeController); //最终设置给Fresco
        }else {
                draweeView.setImageURI(uri);
            }
        }
    }
    /**
     * Delegates with null resizes, so the image loads at full size.
     */
    public static void setImageUri(@NonNull SimpleDraweeView draweeViewActivity,@NonNull String url,@NonNull String fest_url) {
        setImageUri(draweeViewActivity,url,fest_url,null);
    }
    /**
     * fest_url takes priority over url. Example: url "x" with an empty fest_url loads "x", and if
     * both are empty the uri stays null and nothing is loaded.
     */
    public static void setImageUri(@NonNull SimpleDraweeView draweeViewActivity,@NonNull String url,@NonNull String fest_url,@NonNull int[] resizes) {
        Uri uri=null;
        if (!TextUtils.isEmpty(fest_url)){
            uri = Uri.parse(fest_url);
        }else if (!TextUtils.isEmpty(url)){
            uri = Uri.parse(url);
        }

        if (draweeViewActivity!=null&&uri!=null){

            // This check and the two branches below match the Uri overload; changes to one should
            // be mirrored in the other.
            if (resizes!=null&&resizes.length>=2&&resizes[0]>0&&resizes[1]>0){

                ImageRequest fromImageRequest =
                        ImageRequestBuilder.newBuilderWithSource(uri)  //加载的图片URI地址
                                .setResizeOptions(
                                        new ResizeOptions(resizes[0], resizes[1]))     //重定义大小
                                .setAutoRotateEnabled(true)
                               .build();
                PipelineDraweeControllerBuilder pipDraweeControllerBuilder;
                pipDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                        .setOldController(draweeViewActivity.getController())
                        .setImageRequest(fromImageRequest);

                PipelineDraweeController pipelineDraweeController = (PipelineDraweeController) pipDraweeControllerBuilder.build();
                draweeViewActivity.setController(pipelineDraweeController); //最终设置给Fresco
            }else {
                draweeViewActivity.setImageURI(uri);
            }
        }

    }

    /**
     * 按图片的实际宽高比设置控件的宽高比
     */
    public static void setImageUriForAspect(@NonNull final SimpleDraweeView draweeView, @NonNull String url) {
        // Only null is rejected here, so an empty string still reaches Uri.parse.
        if (draweeView != null && url != null) {
            Uri uri = Uri.parse(url);
            // Only onFinalImageSet does any work; the other callbacks are left empty, so failures
            // leave the view's aspect ratio unchanged.
            ControllerListener controllerListener = new ControllerListener() {
                @Override
                public void onSubmit(String id, Object callerContext) {
                }

                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    // Reads width and height through ImageInfo, so static and animated images
                    // are both handled.
                    ImageInfo bitmap = (ImageInfo) imageInfo;
                    int height = bitmap.getHeight();
                    // The ratio is width over height of the loaded image. Example: an 800 by 600
                    // image gives 1.333. The division is in float, so a zero height yields
                    // Infinity rather than an exception.
                    float aspectRatio = (float) bitmap.getWidth() / height;
                    draweeView.setAspectRatio(aspectRatio);
                }

                @Override
                public void onIntermediateImageSet(String id, Object imageInfo) {
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                }

                @Override
                public void onRelease(String id) {
                }
            };
            // The request asks Fresco to downsize toward a fixed 500 by 300, whatever the view's
            // size.
            ImageRequest fromImageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(500, 300)).setAutoRotateEnabled(true).build();
            // setImageRequest comes after setUri, so the resized request is the one the builder
            // keeps. Tap-to-retry lets a failed load be retried by tapping the view.
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(uri).setImageRequest(fromImageRequest).setTapToRetryEnabled(true).setOldController(draweeView.getController()).setControllerListener(controllerListener).build());
        }
    }

    /**
     * 使用缓存配置初始化Fresco
     */
    public static void initialize(Context context) {
        // The progressive JPEG config returns fixed values: 0 for the next scan to decode and null
        // quality info for any scan.
        ProgressiveJpegConfig progressiveJpegConfig = new ProgressiveJpegConfig() {
            @Override
            public int getNextScanNumberToDecode(int scanNumber) {
                return 0;
            }

            @Override
            public QualityInfo getQualityInfo(int scanNumber) {
                return null;
            }
        };
        // These limits repeat those in configureCaches, so a change to one copy must be made in
        // the other.
        final MemoryCacheParams memoryCacheParams = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE,
                MAX_MEMORY_CACHE_COUNT,
                MAX_MEMORY_CACHE_SIZE,
                MAX_MEMORY_CLEAR_COUNT,
                MAX_MEMORY_CACHE_SINGELFILE_SIZE);

        Supplier<MemoryCacheParams> bitmapCacheParamsSupplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return memoryCacheParams;
            }
        };
        //配置磁盘缓存目录
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Same directory pre-creation as in configureCaches, using the current
            // DEFAULT_CACHE_DIR.
            File file = new File(Environment.getExternalStorageDirectory(), DEFAULT_CACHE_DIR);
            if (file != null && !file.exists()) {
                file.mkdirs();
            }
        }

        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())
                        .setBaseDirectoryName(DEFAULT_CACHE_DIR)
                        .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                        .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                        .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
                        .build();

        // This builds its own configuration and leaves sImagePipelineConfig untouched. It must run
        // before any loading helper or MemeryCallBack uses Fresco.
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                        .setBitmapMemoryCacheParamsSupplier(bitmapCacheParamsSupplier)
                        .setEncodedMemoryCacheParamsSupplier(bitmapCacheParamsSupplier)
                        .setMainDiskCacheConfig(diskCacheConfig)
                        .setProgressiveJpegConfig(progressiveJpegConfig)
                        .build());
    }
}
