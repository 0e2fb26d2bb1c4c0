// Stand-in for the Umeng share SDK 4.x CircleShareContent (WeChat Moments).
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
