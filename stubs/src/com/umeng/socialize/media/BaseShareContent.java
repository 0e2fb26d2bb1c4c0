// Stand-in for the Umeng share SDK 4.x share content (text, title, link and image of a share).
package com.umeng.socialize.media;

public class BaseShareContent {
    /**
     * The setters keep nothing here, unlike the SDK's share content.
     */
    public void setShareContent(String text) {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String url) {
    }

    public void setShareImage(UMImage image) {
    }
}
