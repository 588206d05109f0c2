/*
 * Holds an int code and a JTKDCourseLeaveWordDataBean, whose data list holds the entries.
 */
package com.fz.healtharrive.bean.courseleaveword;

import java.io.Serializable;

import lombok.Data;

@Data
public class JTKDCourseLeaveWordBean implements Serializable {

    private int code;
    private JTKDCourseLeaveWordDataBean data;

}
