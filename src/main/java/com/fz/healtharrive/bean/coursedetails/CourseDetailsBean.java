/*
 * Serializable wrapper that pairs a status, message, numeric code and error strings with a
 * CourseDetailsDataBean payload; Lombok @Data generates the accessors.
 */
package com.fz.healtharrive.bean.coursedetails;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CourseDetailsBean implements Serializable {

    private String status;
    private String message;
    private int code;
    private CourseDetailsDataBean data;
    private List<String> error;

}
