/*
 * Named group with an int id that holds CourseBaseBean items; HomeEntrepreneurship keeps a list of
 * these.
 */
package com.fz.healtharrive.bean.homeentrepreneurship;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class EntrepreneurshipList implements Serializable {

    private int id;
    private String name;
    private List<CourseBaseBean> course_base;
}
