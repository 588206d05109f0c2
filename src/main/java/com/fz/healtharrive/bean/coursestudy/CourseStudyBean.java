/*
 * Holds two ints, type and status; Lombok @Data supplies their accessors.
 */
package com.fz.healtharrive.bean.coursestudy;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseStudyBean implements Serializable {

    private int type;
    private int status;

}
