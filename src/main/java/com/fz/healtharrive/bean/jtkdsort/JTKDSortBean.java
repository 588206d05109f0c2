/*
 * Serializable item with name, details, audio and video URLs and durations, view count, an
 * is_last_study int and a nullable Integer status.
 */
package com.fz.healtharrive.bean.jtkdsort;

import java.io.Serializable;

import lombok.Data;

@Data
public class JTKDSortBean implements Serializable {

    private String id;
    private String name;
    private String details;
    private String audio_url;
    private String video_url;
    private String audio_duration;
    private String video_duration;
    private int view_num;
    private int is_last_study;
    private Integer status;

}
