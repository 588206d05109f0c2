/*
 * Serializable record of study state for one course and user, holding audio and video progress
 * strings and timestamps, with Lombok-generated accessors.
 */
package com.fz.healtharrive.bean.coursedetails;

import java.io.Serializable;

import lombok.Data;

@Data
public class JTKDCourseDetailsStudyBean implements Serializable {

    private String id;
    private String course_id;
    private String uid;
    /**
     * Boxed Integer, so unlike the primitive type field it can be null when unset.
     */
    private Integer status;
    private int type;
    private String audio_curve;
    private String video_curve;
    private String created_at;
    private String updated_at;

}
