/*
 * Serializable course detail with name, outline, cover, video and audio URLs, details text, view
 * count and durations kept as strings.
 */
package com.fz.healtharrive.bean.optimizationbean;

import java.io.Serializable;

import lombok.Data;

@Data
public class OptimizationDYCourseDetailsDataBean implements Serializable {

    private String name;
    private String course_outline;
    private String cover_url;
    private String video_url;
    private String audio_url;
    private String details;
    private int view_num;
    private String video_duration;
    private String audio_duration;

}
