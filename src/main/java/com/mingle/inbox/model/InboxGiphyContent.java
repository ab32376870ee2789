package com.mingle.inbox.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A GIF sent in a message: the large rendition's URL and the small one's.
 */
public class InboxGiphyContent implements Serializable {
    public String id;
    @SerializedName("desktop_url")
    public String desktopUrl;
    @SerializedName("mobile_url")
    public String mobileUrl;

    public void setId(String id) {
        this.id = id;
    }

    public void setOriginalUrl(String url) {
        this.desktopUrl = url;
    }

    public void setPreviewUrl(String url) {
        this.mobileUrl = url;
    }

    public String getUrl() {
        return desktopUrl;
    }
}
