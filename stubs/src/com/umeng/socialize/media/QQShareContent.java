// Stand-in for the Umeng share SDK 4.x QQShareContent.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
