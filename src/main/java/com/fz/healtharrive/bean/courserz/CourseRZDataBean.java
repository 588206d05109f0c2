/*
 * Holds an int id, a name, a dykc list of CourseRZListDataBean items and a boolean selected flag.
 */
package com.fz.healtharrive.bean.courserz;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CourseRZDataBean implements Serializable {

    private int id;
    private String name;
    private List<CourseRZListDataBean> dykc;
    private boolean selected;

}
