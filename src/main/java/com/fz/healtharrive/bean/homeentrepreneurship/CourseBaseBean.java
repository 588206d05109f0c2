/*
 * Serializable data holder for one course item; Lombok @Data generates its getters, setters,
 * equals, hashCode and toString.
 */
package com.fz.healtharrive.bean.homeentrepreneurship;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseBaseBean implements Serializable {
    private String id;
    private String name;
    private int view_num;
    private String video_url;
    private String video_duration;
    private String audio_url;
    private String audio_duration;
    private String audio_cover;
}
