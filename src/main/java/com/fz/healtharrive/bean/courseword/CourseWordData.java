/*
 * Wraps a list of CourseWordDataBean entries in a field named data.
 */
package com.fz.healtharrive.bean.courseword;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CourseWordData implements Serializable {

    private List<CourseWordDataBean> data;

}
