/*
 * Holds id, name, audio and video URLs, their durations as strings, and int status and view_num;
 * Lombok's @Data supplies accessors.
 */
package com.fz.healtharrive.bean.authenticationbean;

import java.io.Serializable;

import lombok.Data;

@Data
public class AuthenticationDYCourseDataBean implements Serializable {

    private String id;
    private String name;
    private String audio_url;
    private String video_url;
    private String audio_duration;
    private String video_duration;
    private int status;
    private int view_num;

}
