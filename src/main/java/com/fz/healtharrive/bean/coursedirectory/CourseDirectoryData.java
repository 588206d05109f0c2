/*
 * Wraps a list of CourseDirectoryDataBean entries in a field named data; @Data supplies accessors.
 */
package com.fz.healtharrive.bean.coursedirectory;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CourseDirectoryData implements Serializable {

    private List<CourseDirectoryDataBean> data;

}
