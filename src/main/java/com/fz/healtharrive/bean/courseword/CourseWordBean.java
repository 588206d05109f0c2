/*
 * Holds an int code and a CourseWordData, whose data list carries the entries.
 */
package com.fz.healtharrive.bean.courseword;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseWordBean implements Serializable {

    private int code;
    private CourseWordData data;

}
