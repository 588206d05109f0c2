/*
 * Carries an image URL and an image count; until their setters run, the URL is null and the count
 * is zero.
 */
package com.fz.healtharrive.bean;

import java.io.Serializable;

public class EventImageShow implements Serializable {
    public String getShowImageUrl() {
        return showImageUrl;
    }

    public void setShowImageUrl(String showImageUrl) {
        this.showImageUrl = showImageUrl;
    }

    private String showImageUrl;
    private int imgCount;

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }
}
