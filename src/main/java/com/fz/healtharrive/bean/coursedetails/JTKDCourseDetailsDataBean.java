/*
 * Serializable holder for one media course item, with video and audio URLs, durations kept as
 * strings, a view count, an update time and a nested study record.
 */
package com.fz.healtharrive.bean.coursedetails;

import java.io.Serializable;

import lombok.Data;

@Data
public class JTKDCourseDetailsDataBean implements Serializable {

    private String id;
    private String name;
    private String description;
    private String cover_url;
    private String video_url;
    private String audio_url;
    private String audio_cover;
    private String video_duration;
    private String audio_duration;
    private String details;
    private int view_num;
    private String updated_at;
    /**
     * Object reference, so it stays null unless set.
     */
    private JTKDCourseDetailsStudyBean study;

}
