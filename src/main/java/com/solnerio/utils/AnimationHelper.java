/*
 * Builds Android view animations: slide-and-fade show and hide sets, 600 ms scale effects, and an
 * image flown along a curve between two views. show and hide share the static flags isShowing and
 * isHiding and one cached AnimationSet each, so their state spans every view passed in. hide does
 * nothing while either flag is set, and show does nothing while isHiding is set. flyImage stores
 * its path in the static pathMeasure, then starts a ValueAnimator whose listeners receive the
 * added image.
 */
package com.solnerio.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.sdk.manager.FrescoManager;

public class AnimationHelper {

    private static long animationDuration = 200;
    private static AnimationSet showAnimation, hideAnimation;
    static boolean isHiding, isShowing;

    static float[] tempLocation = new float[2];

    public static interface Callback {
        void onAnimationEnd();
    }

    /**
     * Slides the view up from 300 px below its place while fading alpha from 0 to 1 over 200 ms;
     * passing true makes both parts share one interpolator.
     */
    public static AnimationSet createShowAnimation() {
        AnimationSet showAnimation = new AnimationSet(true);
        Animation translateAnimation = new TranslateAnimation(0f, 0f, 300f,
                0f);
        translateAnimation.setDuration(animationDuration);
        showAnimation.addAnimation(translateAnimation);
        Animation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(animationDuration);
        showAnimation.addAnimation(alphaAnimation);

        return showAnimation;
    }

    /**
     * Mirror of createShowAnimation: moves the view from its place to 300 px down while fading it
     * out.
     */
    public static AnimationSet createHideAnimation() {
        AnimationSet hideAnimation = new AnimationSet(true);
        Animation translateAnimation = new TranslateAnimation(0f, 0f, 0f,
                300f);
        translateAnimation.setDuration(animationDuration);
        hideAnimation.addAnimation(translateAnimation);
        Animation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(animationDuration);
        hideAnimation.addAnimation(alphaAnimation);

        return hideAnimation;
    }


    public static void zoomIn(View view) {

        AnimationSet set = new AnimationSet(true);
        // Every scale factor is 1, so a plain ScaleAnimation would not change the size; any
        // visible effect comes from the subclass, which also receives the view.
        ScaleAnimation animation = new PulseScaleAnimation(1f, 1f, 1f, 1f,
                0.5f, 0.5f, view);
        animation.setDuration(600);
        set.addAnimation(animation);

        view.startAnimation(set);
    }

    public static void zoomOut(View view) {

        AnimationSet set = new AnimationSet(true);
        ScaleAnimation animation = new BounceScaleAnimation(1f, 1f, 1f, 1f,
                0.5f, 0.5f, view);
        animation.setDuration(600);
        set.addAnimation(animation);

        view.startAnimation(set);
    }


    public static void show(View view) {

        if (isHiding) {
            return;
        }

        view.setVisibility(View.VISIBLE);
        isShowing = true;
        if (showAnimation == null) {
            showAnimation = createShowAnimation();
        }
        view.startAnimation(showAnimation);

        showAnimation.setAnimationListener(new ClearFlagAnimationListener());

    }

    public static void hide(View view) {

        if (isShowing || isHiding) {
            return;
        }
        isHiding = true;
        if (hideAnimation == null) {
            hideAnimation = createHideAnimation();
        }
        view.startAnimation(hideAnimation);
        hideAnimation.setAnimationListener(new HideOnEndAnimationListener(view));
    }



    static PathMeasure pathMeasure;


    /**
     * 沿二次曲线把图片从 fromView 飞到 toView
     * @param context
     * @param flyingRoot 根据他进行定位，图片加在其中
     * @param fromView 起点
     * @param toView 终点
     * @param imageUri 图片地址
     * @param callback 动画结束回调
     */
    public static void flyImage(Context context, final ViewGroup flyingRoot, final ViewGroup fromView, final ViewGroup toView,
                                String imageUri, final Callback callback) {

        final SimpleDraweeView imageView = new SimpleDraweeView(context);
        FrescoManager.setImageUri(imageView, imageUri);
        imageView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        flyingRoot.addView(imageView, new RelativeLayout.LayoutParams(100, 100));

        // find location
        int[] rootLocation = new int[2];
        flyingRoot.getLocationInWindow(rootLocation);
        int[] fromLocation = new int[2];
        fromView.getLocationInWindow(fromLocation);
        int[] toLocation = new int[2];
        toView.getLocationInWindow(toLocation);

        // The start is the horizontal center of fromView's top edge, relative to flyingRoot; e.g.
        // fromView at window (300, 800), width 200, root at (0, 100) gives (400, 700).
        final float startX = fromLocation[0] - rootLocation[0] + fromView.getWidth() / 2;
        final float startY = fromLocation[1] - rootLocation[1];
        // The end is one fifth of the way across toView's top edge, not its center like the start.
        final float endX = toLocation[0] - rootLocation[0] + toView.getWidth() / 5;
        final float endY = toLocation[1]- rootLocation[1];

        // construct anim path
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits 200 px straight above the end, so the curve arrives moving
        // vertically down onto the target.
        path.quadTo(endX, endY - 200, endX, endY);

        // Static, so a later flyImage call replaces the path that an earlier, still running flight
        // was measured on.
        pathMeasure = new PathMeasure(path, false);

        // Animates the distance along the path from 0 to its full length over 1000 ms; the linear
        // interpolator keeps the image at a constant speed along the curve.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());

        valueAnimator.addUpdateListener(new PathAnimatorUpdateListener(imageView));

        valueAnimator.start();

        valueAnimator.addListener(new RemoveViewAnimatorListener(flyingRoot, imageView, callback, valueAnimator));
    }

}
