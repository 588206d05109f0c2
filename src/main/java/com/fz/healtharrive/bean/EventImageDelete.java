/*
 * Holds a list of image URL strings, null until set.
 */
package com.fz.healtharrive.bean;

import java.io.Serializable;
import java.util.List;

public class EventImageDelete implements Serializable {
    private List<String> imageUrl;

    public List<String> getImageUrl() {
        return imageUrl;
    }

    /**
     * Stores the given list itself, so later edits by the caller show through getImageUrl.
     */
    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }
}
