/*
 * Carries a course's id, name, cover URL, description and course count as a serializable value
 * object.
 */
package com.fz.healtharrive.bean.coursepurchased;

import java.io.Serializable;

import lombok.Data;

@Data
public class CoursePurChasedBase implements Serializable {

    private String id;
    private String name;
    private String cover_url;
    private String description;
    private int course_num;
}
