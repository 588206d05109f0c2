/*
 * Holds one course's id, name, cover, validity and count fields as a serializable Lombok data
 * object.
 */
package com.fz.healtharrive.bean.courseopendetails;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseDataCourseBean implements Serializable {

    private String id;
    private String name;
    private String cover_url;
    private int validity;
    private int sales;
    private int view_num;
    private int course_num;

    /**
     * Lombok skips generating accessors that already exist, so this hand-written pair serves
     * course_type_id.
     */
    public int getCourse_type_id() {
        return course_type_id;
    }

    public void setCourse_type_id(int course_type_id) {
        this.course_type_id = course_type_id;
    }

    private int course_type_id;
}
