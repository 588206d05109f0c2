/*
 * Holds an int code and a CourseDirectoryData, whose own data list carries the entries.
 */
package com.fz.healtharrive.bean.coursedirectory;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseDirectoryBean implements Serializable {

    private int code;
    private CourseDirectoryData data;

}
