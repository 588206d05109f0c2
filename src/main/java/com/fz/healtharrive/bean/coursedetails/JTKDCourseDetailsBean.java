/*
 * Same wrapper shape as CourseDetailsBean, but its payload is a JTKDCourseDetailsDataBean; Lombok
 * @Data supplies getters, setters, equals, hashCode and toString.
 */
package com.fz.healtharrive.bean.coursedetails;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class JTKDCourseDetailsBean implements Serializable {

    private String status;
    private int code;
    private String message;
    private JTKDCourseDetailsDataBean data;
    private List<String> error;

}
