/*
 * Serializable course summary: name, cover, a nullable Integer validity and int course and study
 * counts.
 */
package com.fz.healtharrive.bean.optimizationbean;

import java.io.Serializable;

import lombok.Data;

@Data
public class OptimizationCourseDetailsDataBean implements Serializable {

    private String name;
    private String cover_url;
    private Integer validity;
    private int course_num;
    private int study_num_total;

}
