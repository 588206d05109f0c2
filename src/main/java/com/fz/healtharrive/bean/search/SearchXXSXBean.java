/*
 * Serializable data holder for a searched item's name, view count, cover, details and media links.
 */
package com.fz.healtharrive.bean.search;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString from all fields.
 */
@Data
public class SearchXXSXBean implements Serializable {

    private String id;
    private String name;
    private int view_num;
    private String cover_url;
    private String details;
    private String audio_url;
    private String video_url;
}
