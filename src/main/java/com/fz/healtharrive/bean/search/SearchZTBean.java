/*
 * Serializable holder for a searched item plus the id and name of the course base it belongs to.
 */
package com.fz.healtharrive.bean.search;

import java.io.Serializable;

import lombok.Data;

@Data
public class SearchZTBean implements Serializable {

    private String id;
    private String course_base_id;
    private String name;
    private int view_num;
    private String cover_url;
    private String course_base_name;
    private String details;
    private String audio_url;
    private String video_url;
    /**
     * The flags is_see and is_buy are plain ints, and the durations are kept as strings, so no
     * parsing happens here.
     */
    private int is_see;
    private String video_duration;
    private String audio_duration;
    private int is_buy;
}
