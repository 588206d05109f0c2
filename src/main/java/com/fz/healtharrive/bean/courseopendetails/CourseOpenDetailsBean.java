/*
 * Wraps a course-detail reply: status, message and numeric code, the nested course data, and a
 * list of error strings.
 */
package com.fz.healtharrive.bean.courseopendetails;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CourseOpenDetailsBean implements Serializable {
    private String status;
    private String message;
    private int code;
    private CourseOpenDetailsDataBean data;
    private List<String> error;
}
