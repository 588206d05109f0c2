/*
 * Pairs a course object with a boxed Float plan value, which can be null.
 */
package com.fz.healtharrive.bean.courseopendetails;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseOpenDetailsDataBean implements Serializable {
    private CourseDataCourseBean course;
    private Float plan;
}
