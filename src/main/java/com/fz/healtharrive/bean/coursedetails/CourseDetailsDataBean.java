/*
 * Serializable holder for one course record: text fields, a course type id and name, and integer
 * sales, view and study counts, with accessors from Lombok @Data.
 */
package com.fz.healtharrive.bean.coursedetails;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseDetailsDataBean implements Serializable {

    private String id;
    private String name;
    private String cover_url;
    private String description;
    /**
     * Price is held as text rather than a number, so arithmetic on it needs parsing first.
     */
    private String price;
    private int course_type_id;
    private String type_name;
    private int sales;
    private int view_num;
    private String details;
    private String lightspot;
    private int study_num_total;

}
