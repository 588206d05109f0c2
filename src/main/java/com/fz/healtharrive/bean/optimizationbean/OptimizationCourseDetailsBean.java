/*
 * Wraps a course-details response: status, code and message, the details themselves in data, and a
 * list of error strings.
 */
package com.fz.healtharrive.bean.optimizationbean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

//优选课程的课程详情
@Data
public class OptimizationCourseDetailsBean implements Serializable {
        private String status;
        private int code;
        private String message;
        private OptimizationCourseDetailsDataBean data;
        private List<String> error;
}
