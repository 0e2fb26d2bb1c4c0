/*
 * Gson model of a banner with link, image URL and title. The link and image getters add "http:"
 * when the stored text has no scheme.
 */
package com.solnerio.entity.share;

import com.google.gson.annotations.SerializedName;

public class BannerEntity {
    private static final long serialVersionUID = 1L;

    @SerializedName("link")
    private String link;

    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName("title")
    private String title;

    public String getLink() {
        return (link.contains("http:") || link.contains("https:"))?link:"http:"+link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgUrl() {
        return (imgUrl.contains("http:") || imgUrl.contains("https:"))?imgUrl:"http:"+imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
