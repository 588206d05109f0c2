/*
 * Holds id, name, details, audio_url and video_url strings and an int is_see; @Data supplies
 * accessors.
 */
package com.fz.healtharrive.bean.coursedirectory;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseDirectoryDataBean implements Serializable {

    private String id;
    private String name;
    private String details;
    private String audio_url;
    private String video_url;
    private int is_see;

}
