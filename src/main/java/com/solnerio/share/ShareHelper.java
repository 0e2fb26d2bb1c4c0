/*
 * Wraps the Umeng social share SDK to send a title, text, link and image from an Activity to QQ,
 * QZone, WeChat friends, WeChat Moments or Sina Weibo. Each public share method first checks that
 * the target app is installed (Sina excepted) and builds a ShareAction for its platform. It then
 * hands off to doShare or doShareWithCallback, which fill in the content and attach ShareCallback
 * or ShareActionCallback to toast the outcome. The overloads that take a ShareCompleteListener use
 * the callback variant only when that listener is non-null.
 */
package com.solnerio.share;

import android.app.Activity;
import android.text.TextUtils;

import com.solnerio.R;
import com.solnerio.utils.ToastHelper;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

public class ShareHelper {
    /**
     * u盟初始化
     */
    public void initPlatforms() {
        //微信
        PlatformConfig.setWeixin("", "");
        //新浪微博
        PlatformConfig.setSinaWeibo("", "");
        //QQ
        PlatformConfig.setQQZone("", "");

        Config.IsToastTip = false;//关闭系统提示
        // Turns off the SDK's internal logging; like the settings above, this changes global SDK
        // state rather than anything held by this object.
        Log.LOG = false;
    }

    /**
     * QQ好友分享
     *
     * @param title      分享标题
     * @param text       分享内容
     * @param url        分享链接
     * @param image_path 分享图片
     */
    public void shareToQQ(String title, String text, String url, String image_path, Activity mContext) {
        // The install check runs first, so when QQ is missing the method shows a toast and returns
        // without creating a ShareAction or invoking any callback.
        boolean isInstalled = UMShareAPI.get(mContext).isInstall(mContext, SHARE_MEDIA.QQ);
        if (!isInstalled) {
            ToastHelper.showShortToast(mContext, "");
            return;
        }

        ShareAction shareAction = new ShareAction(mContext);
        shareAction.setPlatform(SHARE_MEDIA.QQ);
        // This overload always goes through doShare, whose ShareCallback only shows toasts and
        // tells the caller nothing.
        doShare(shareAction, mContext, title, text, url, image_path);
    }

    /**
     * QQ好友分享
     *
     * @param title      分享标题
     * @param text       分享内容
     * @param url        分享链接
     * @param image_path 分享图片
     */
    public void shareToQQ(String title, String text, String url, String image_path, Activity mContext, ShareCompleteListener completeListener) {

        // Same install check as the five-argument overload, repeated here because this overload
        // does not delegate to it.
        boolean isInstalled = UMShareAPI.get(mContext).isInstall(mContext, SHARE_MEDIA.QQ);
        if (!isInstalled) {
            ToastHelper.showShortToast(mContext, "");
            return;
        }

        ShareAction shareAction = new ShareAction(mContext);
        shareAction.setPlatform(SHARE_MEDIA.QQ);
        // A null completeListener falls back to the plain path; otherwise ShareActionCallback
        // calls onComplete after a successful share.
        if (completeListener == null) {
            doShare(shareAction, mContext, title, text, url, image_path);
        } else {
            doShareWithCallback(shareAction, mContext, title, text, url, image_path, completeListener);
        }
    }

    /**
     * QQ空间分享
     *
     * @param title      分享标题
     * @param text       分享内容
     * @param url        分享链接
     * @param image_path 分享图片
     */
    public void shareToQZone(String title, String text, String url, String image_path, Activity mContext) {
        // QZone is checked against its own SHARE_MEDIA.QZONE entry, separately from plain QQ.
        boolean isInstalled = UMShareAPI.get(mContext).isInstall(mContext, SHARE_MEDIA.QZONE);
        if (!isInstalled) {
            ToastHelper.showShortToast(mContext, "");
            return;
        }

        ShareAction shareAction = new ShareAction(mContext);
        shareAction.setPlatform(SHARE_MEDIA.QZONE);
        doShare(shareAction, mContext, title, text, url, image_path);
    }

    /**
     * QQ空间分享
     *
     * @param title      分享标题
     * @param text       分享内容
     * @param url        分享链接
     * @param image_path 分享图片
     */
    public void shareToQZone(String title, String text, String url, String image_path, Activity mContext, ShareCompleteListener completeListener) {

        boolean isInstalled = UMShareAPI.get(mContext).isInstall(mContext, SHARE_MEDIA.QZONE);
        if (!isInstalled) {
            ToastHelper.showShortToast(mContext, "");
            return;
        }

        ShareAction shareAction = new ShareAction(mContext);
        shareAction.setPlatform(SHARE_MEDIA.QZONE);
        // Same listener dispatch as in the QQ overload.
        if (completeListener == null) {
            doShare(shareAction, mContext, title, text, url, image_path);
        } else {
            doShareWithCallback(shareAction, mContext, title, text, url, image_path, completeListener);
        }

    }

    /**
     * 微信好友分享
     *
     * @param title      分享标题
     * @param text       分享内容
     * @param url        分享链接
     * @param image_path 分享图片
     */
    public void shareToWeixin(String title, String text, String url, String image_path,  Activity mContext) {
        boolean isInstalled = UMShareAPI.get(mContext).isInstall(mContext, SHARE_MEDIA.WEIXIN);
        if (!isInstalled) {
            ToastHelper.showShortToast(mContext, "");
            return;
        }

        ShareAction shareAction = new ShareAction(mContext);
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        doShare(shareAction, mContext, title, text, url, image_path);
    }

    /**
     * 微信好友分享
     *
     * @param title      分享标题
     * @param text       分享内容
     * @param url        分享链接
     * @param image_path 分享图片
     */
    public void shareToWeixin(String title, String text, String url, String image_path, Activity mContext, ShareCompleteListener completeListener) {
        boolean isInstalled = UMShareAPI.get(mContext).isInstall(mContext, SHARE_MEDIA.WEIXIN);
        if (!isInstalled) {
            ToastHelper.showShortToast(mContext, "");
            return;
        }

        ShareAction shareAction = new ShareAction(mContext);
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        if (completeListener == null) {
            doShare(shareAction, mContext, title, text, url, image_path);
        } else {
            doShareWithCallback(shareAction, mContext, title, text, url, image_path, completeListener);
        }
    }

    /**
     * 微信朋友圈分享
     *
     * @param title      分享标题
     * @param text       分享内容
     * @param url        分享链接
     * @param image_path 分享图片
     */
    public void shareToWeixinCircle(String title, String text, String url, String image_path,  Activity mContext) {
        boolean isInstalled = UMShareAPI.get(mContext).isInstall(mContext, SHARE_MEDIA.WEIXIN);
        if (!isInstalled) {
            ToastHelper.showShortToast(mContext, "");
            return;
        }

        ShareAction shareAction = new ShareAction(mContext);
        // The install check above uses WEIXIN while the action targets WEIXIN_CIRCLE, so one
        // missing app blocks both WeChat targets.
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        doShare(shareAction, mContext, title, text, url, image_path);
    }

    /**
     * 微信朋友圈分享
     *
     * @param title      分享标题
     * @param text       分享内容
     * @param url        分享链接
     * @param image_path 分享图片
     */
    public void shareToWeixinCircle(String title, String text, String url, String image_path, Activity mContext, ShareCompleteListener completeListener) {
        boolean isInstalled = UMShareAPI.get(mContext).isInstall(mContext, SHARE_MEDIA.WEIXIN);
        if (!isInstalled) {
            ToastHelper.showShortToast(mContext, "");
            return;
        }

        ShareAction shareAction = new ShareAction(mContext);
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        if (completeListener == null) {
            doShare(shareAction, mContext, title, text, url, image_path);
        } else {
            doShareWithCallback(shareAction, mContext, title, text, url, image_path, completeListener);
        }
    }

    /**
     * 新浪分享
     *
     * @param text       分享内容
     * @param image_path 分享图片
     */
    public void shareToSina(String text, String image_path,Activity mContext) {
        // Sina has no install check, so the share is always attempted; title and url are passed as
        // null and doShare skips them, sending only text and image.
        ShareAction shareAction = new ShareAction(mContext);
        shareAction.setPlatform(SHARE_MEDIA.SINA);
        doShare(shareAction, mContext, null, text, null, image_path);
    }

    /**
     * 新浪分享
     *
     * @param text       分享内容
     * @param image_path 分享图片
     */
    public void shareToSina(String text, String image_path,Activity mContext, ShareCompleteListener completeListener) {
        ShareAction shareAction = new ShareAction(mContext);
        shareAction.setPlatform(SHARE_MEDIA.SINA);
        // Null title and url go to whichever path is chosen, and both paths skip empty values in
        // the same way.
        if (completeListener == null) {
            doShare(shareAction, mContext, null, text, null, image_path);
        } else {
            doShareWithCallback(shareAction, mContext, null, text, null, image_path, completeListener);
        }
    }

    /**
     * Fills the action in a fixed order: title and target url only when non-empty, text always
     * (even null), then exactly one image, falling back to the share_default drawable when
     * image_path is null or empty, and finally the toast-only ShareCallback. For example,
     * shareToSina("hi", null, activity) gives text "hi", no title or url, and the default image.
     */
    private void doShare(ShareAction shareAction, Activity mContext, String title, String text, String url, String image_path) {
        if (!TextUtils.isEmpty(title)) {
            shareAction.withTitle(title);
        }

        shareAction.withText(text);

        if (!TextUtils.isEmpty(url)) {
            shareAction.withTargetUrl(url);
        }

        if (!TextUtils.isEmpty(image_path)) {
            shareAction.withMedia(new UMImage(mContext, image_path));
        } else {
            shareAction.withMedia(new UMImage(mContext, R.drawable.share_default));
        }

        // The callback is attached before share() so that the SDK has a listener to report the
        // result to.
        shareAction.setCallback(new ShareCallback(this, mContext));

        // Any exception from share() is printed and swallowed, so callers of the share methods
        // without a listener never see a failure thrown.
        try {
            shareAction.share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills content exactly as doShare does, but attaches ShareActionCallback so the caller's
     * listener hears about success. Exceptions from share() are not caught here, so they reach the
     * caller of the public share method.
     */
    private void doShareWithCallback(ShareAction shareAction, Activity mContext, String title, String text, String url, String image_path, ShareCompleteListener completeListener) {
        if (!TextUtils.isEmpty(title)) {
            shareAction.withTitle(title);
        }

        shareAction.withText(text);

        if (!TextUtils.isEmpty(url)) {
            shareAction.withTargetUrl(url);
        }

        if (!TextUtils.isEmpty(image_path)) {
            shareAction.withMedia(new UMImage(mContext, image_path));
        } else {
            shareAction.withMedia(new UMImage(mContext, R.drawable.share_default));
        }

        shareAction.setCallback(new ShareActionCallback(this, mContext, completeListener));

        shareAction.share();
    }

    /**
     * Maps a share platform to the label used in both callbacks' toasts; platforms outside the
     * five listed cases fall to default. Being package-private, it is reachable only from classes
     * in this package.
     */
    final String getPlatformName(SHARE_MEDIA platform) {
        String platformName = "";
        switch (platform) {
            case SINA:
                platformName = "";
                break;
            case QZONE:
                platformName = "";
                break;
            case QQ:
                platformName = "";
                break;
            case WEIXIN:
                platformName = "";
                break;
            case WEIXIN_CIRCLE:
                platformName = "";
                break;
            default:
                platformName = "";
        }
        return platformName;
    }

    /**
     * 分享完成后回调接口
     */
    public interface ShareCompleteListener {
        /**
         * Called only from ShareActionCallback.onResult, so errors and cancellations never reach
         * it.
         */
        void onComplete();
    }
}
