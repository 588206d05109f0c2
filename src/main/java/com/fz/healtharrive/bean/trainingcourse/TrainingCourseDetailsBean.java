/*
 * Serializable Lombok bean with one course's details; every price field is kept as a String, while
 * sales is an int.
 */
package com.fz.healtharrive.bean.trainingcourse;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrainingCourseDetailsBean implements Serializable {
    private String id;
    private String name;
    private String cover_url;
    private String description;
    private String discount_price;
    private String price;
    private int sales;
    private String details;
    private String service_price;
}
