/*
 * Plain mutable holder for a page to share; nothing is validated, so shareType takes any int and
 * the strings stay null until set.
 */
package com.elteza.choice.data.model;

/**
 * A web page to share: shareType is the WeChat scene (0 session, 1 timeline).
 */
public class ShareWebpageContent {
    /**
     * Left at 0 until setShareType is called.
     */
    private int shareType;
    private String url;
    private String title;
    private String content;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
