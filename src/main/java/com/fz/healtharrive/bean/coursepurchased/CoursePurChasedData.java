/*
 * One purchased-course entry that nests its CoursePurChasedBase and CoursePurChasedType objects.
 */
package com.fz.healtharrive.bean.coursepurchased;

import java.io.Serializable;

import lombok.Data;

@Data
public class CoursePurChasedData implements Serializable {

    private String id;
    private String course_id;
    private int course_type_id;
    private String end_term;
    /**
     * As a primitive int, an absent value reads as 0.
     */
    private int surplus_time;
    private int study_scale;
    private CoursePurChasedBase course_base;
    private CoursePurChasedType course_type;

}
