/*
 * Wraps the rzList of CourseRZDataBean items; Lombok @Data supplies accessors.
 */
package com.fz.healtharrive.bean.courserz;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CourseRZNewDataBean implements Serializable {

    private List<CourseRZDataBean> rzList;

}
