/*
 * Serializable Lombok bean for a response envelope: status, message, numeric code, a
 * training-course payload and a list of error strings.
 */
package com.fz.healtharrive.bean.trainingcourse;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TrainingCourseBean implements Serializable {
    private String status;
    private String message;
    private int code;
    private TrainingCourseDataBean data;
    private List<String> error;
}
