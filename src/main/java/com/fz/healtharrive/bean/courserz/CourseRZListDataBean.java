/*
 * Holds id, name, course_base_id, details, audio and video URLs and durations as strings, and int
 * status, is_see, is_last_study and view_num; @Data supplies accessors.
 */
package com.fz.healtharrive.bean.courserz;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseRZListDataBean implements Serializable {

    private String id;
    private String name;
    private String course_base_id;
    private String details;
    private String audio_url;
    private String video_url;
    private String audio_duration;
    private String video_duration;
    private int status;
    private int is_see;
    private int is_last_study;
    private int view_num;

}
