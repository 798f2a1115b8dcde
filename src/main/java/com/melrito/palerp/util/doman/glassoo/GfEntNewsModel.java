/*
 * Serializable record of six public fields (five strings and the int NewsId), each with a getter
 * and setter that do no validation. Only the FactoryName getter changes what it returns.
 */
package com.melrito.palerp.util.doman.glassoo;

import java.io.Serializable;

public class GfEntNewsModel implements Serializable {
    public String NewsDetailUrl;
    public int NewsId;
    public String PostTime;
    public String Title;
    public String FactoryName;
    public String NewsImgUrl;

    public String getNewsDetailUrl() {
        return NewsDetailUrl;
    }

    public void setNewsDetailUrl(String newsDetailUrl) {
        NewsDetailUrl = newsDetailUrl;
    }

    public int getNewsId() {
        return NewsId;
    }

    public void setNewsId(int newsId) {
        NewsId = newsId;
    }

    public String getPostTime() {
        return PostTime;
    }

    public void setPostTime(String postTime) {
        PostTime = postTime;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getFactoryName() {
        // Replaces a null FactoryName with the empty string and stores that back into the field,
        // so this getter never returns null and later direct reads of the field also see the empty
        // string.
        if (FactoryName == null) {
            FactoryName = "";
        }
        return FactoryName;
    }

    public void setFactoryName(String factoryName) {
        FactoryName = factoryName;
    }

    public String getNewsImgUrl() {
        return NewsImgUrl;
    }

    public void setNewsImgUrl(String newsImgUrl) {
        NewsImgUrl = newsImgUrl;
    }
}
