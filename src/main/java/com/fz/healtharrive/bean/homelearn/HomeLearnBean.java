/*
 * Serializable data holder of id, text and URL strings plus three int codes; Lombok's @Data
 * generates its accessors, equals, hashCode and toString.
 */
package com.fz.healtharrive.bean.homelearn;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeLearnBean implements Serializable {
    private String id;
    private String course_base_id;
    private String name;
    private String cover_url;
    private String details;
    private String audio_url;
    private String video_url;
    private String audio_cover;
    /**
     * The int fields read 0, not null, when never set.
     */
    private int type;
    private int course_type_id;
    private int status;

}
