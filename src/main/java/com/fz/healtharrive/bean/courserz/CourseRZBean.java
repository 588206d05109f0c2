/*
 * Holds an int code and a CourseRZNewDataBean, whose rzList holds CourseRZDataBean items.
 */
package com.fz.healtharrive.bean.courserz;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseRZBean implements Serializable {

    private int code;
    private CourseRZNewDataBean data;

}
