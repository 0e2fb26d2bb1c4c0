/*
 * Shares a title, text, target link and image to WeChat chat, WeChat Moments or QQ through the
 * Umeng social SDK. Each method builds a platform handler from the keys in Content and shows a
 * toast and stops if that client app is not installed. Otherwise it registers the handler, turns
 * off the SDK's own toasts, fills a platform-specific share content, sets it as the controller's
 * share media and posts it. The result arrives in the listener's onComplete, which shows this
 * class's own toast. All three methods use the one mController field, so each post sends the media
 * its own method set just before.
 */
package com.solnerio.share;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享内容类
 * 
 */
public class ShareContent {
	/**
	 * The descriptor string passed to the factory selects the controller. Whatever setShareMedia
	 * last put on the controller is what the next postShare sends.
	 */
	final public UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private Context mContext;


	/**
	 * The context is used to build handlers and images, to post, and to show toasts. shareQQ casts
	 * it to Activity, so QQ sharing needs an Activity here.
	 */
	public ShareContent(Context context) {
		this.mContext = context;

	}

	// 分享方法
	public void shareWeixin(String title, String content, String targetUrl, String imageUrl) {
		// 微信
		UMWXHandler wxHandler = new UMWXHandler(mContext, Content.appID, Content.appSecret);
		// The install check comes first, so nothing is registered or posted when WeChat is absent.
		if (wxHandler.isClientInstalled()) {
			wxHandler.addToSocialSDK();
			// 关闭alertDialog弹出提示框,友盟默认分享成功和分享错误提示框
			mController.getConfig().closeToast();
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			// 设置分享文字内容
			weixinContent.setShareContent(content);
			// 设置分享标题
			weixinContent.setTitle(title);
			// 设置分享内容跳转URL
			weixinContent.setTargetUrl(targetUrl);

			// 设置分享图片
			UMImage weixinImage = new UMImage(mContext, imageUrl);
			weixinContent.setShareImage(weixinImage);
			// The content must be set on the controller before postShare, because the post sends
			// the controller's current media.
			mController.setShareMedia(weixinContent);
			mController.postShare(mContext, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {
				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
					// Code 200 shows a success toast and -101 shows a failure toast. Any other
					// code shows nothing.
					if (eCode == 200) {
						Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
					} else {
						String eMsg = "";
						if (eCode == -101) {
							Toast.makeText(mContext, "分享失败" + eMsg, Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
		} else {
			Toast.makeText(mContext, "抱歉,您尚未安装微信客户端", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 分享到qq好友
	 * 
	 * @param title
	 * @param content
	 * @param targetUrl
	 * @param imageUrl
	 */
	public void shareQQ(String title, String content, String targetUrl, String imageUrl) {
		// A Context that is not an Activity makes this cast throw before any install check runs.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) mContext, Content.appQQID, Content.appQQKey);
		if (qqSsoHandler.isClientInstalled()) {
			qqSsoHandler.addToSocialSDK();
			QQShareContent qqShareContent = new QQShareContent();
			// 设置分享文字内容
			qqShareContent.setShareContent(content);
			// 设置分享标题
			qqShareContent.setTitle(title);
			// 设置点击分享内容的跳转链接
			qqShareContent.setTargetUrl(targetUrl);
			// 设置分享图片
			UMImage image=new UMImage(mContext, imageUrl);
			qqShareContent.setShareImage(image);
			// Here closeToast comes after setShareMedia. Both only need to run before postShare.
			mController.setShareMedia(qqShareContent);
			// 关闭alertDialog弹出提示框,友盟默认分享成功和分享错误提示框
			mController.getConfig().closeToast();
			mController.postShare(mContext, SHARE_MEDIA.QQ, new SocializeListeners.SnsPostListener() {

				@Override
				public void onStart() {

				}

				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
					if (eCode == 200) {
						Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
					} else if (eCode == -101) {
						
						Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
					} 
						
					

				}
			});
		} else {
			Toast.makeText(mContext, "抱歉,您尚未安装QQ客户端", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 分享到微信朋友圈
	 * 
	 * @param title
	 * @param content
	 * @param targetUrl
	 * @param imageUrl
	 */
	public void shareWeixinCircle(String title, String content, String targetUrl, String imageUrl) {
		UMWXHandler wxHandler = new UMWXHandler(mContext, Content.appID, Content.appSecret);
		if (wxHandler.isClientInstalled()) {
			// Setting setToCircle(true) before addToSocialSDK registers this handler for Moments
			// rather than chat.
			wxHandler.setToCircle(true);
			wxHandler.addToSocialSDK();
			CircleShareContent circleMedia = new CircleShareContent();
			circleMedia.setShareContent(content);
			// title是微信朋友圈title
			circleMedia.setTitle(title);
			UMImage circleImage = new UMImage(mContext, imageUrl);
			circleMedia.setShareImage(circleImage);
			circleMedia.setTargetUrl(targetUrl);
			mController.setShareMedia(circleMedia);
			// 关闭alertDialog弹出提示框,友盟默认分享成功和分享错误提示框
			mController.getConfig().closeToast();
			mController.postShare(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {
				@Override
				public void onStart() {

				}
				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
					// Same code handling as the other two shares: 200 means success, -101 means
					// failure, and other codes stay silent.
					if (eCode == 200) {
						Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
					} else if (eCode == -101) {
							Toast.makeText(mContext, "分享失败 ", Toast.LENGTH_SHORT).show();
					} 
				}
			});

		} else {
			Toast.makeText(mContext, "抱歉,您尚未安装微信客户端", Toast.LENGTH_SHORT).show();

		}

	}

}
