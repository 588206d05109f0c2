/*
 * Serializable response with status, int code, message, an OptimizationDYCourseDetailsDataBean
 * payload and a list of error strings.
 */
package com.fz.healtharrive.bean.optimizationbean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OptimizationDYCourseDetailsBean implements Serializable {

    private String status;
    private int code;
    private String message;
    private OptimizationDYCourseDetailsDataBean data;
    private List<String> error;

}
