/*
 * Holds the WeChat and QQ app IDs and keys as mutable static strings, which ShareContent reads
 * when it builds its platform handlers.
 */
package com.solnerio.share;

public class Content {

	//友盟APPKEY
	public static String umeng="YOUR_UMENG_APP_KEY";
    //微信APPID
	public static String appID="YOUR_WEIXIN_APP_ID";
	//微信APPKEY
	public static String appSecret="YOUR_WEIXIN_APP_SECRET";
	//QQAPPID
	public static String appQQID="YOUR_QQ_APP_ID";
	//QQAPPKEY
	public static String appQQKey="YOUR_QQ_APP_KEY";

}
