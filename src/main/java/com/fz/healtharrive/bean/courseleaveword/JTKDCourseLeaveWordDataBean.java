/*
 * Wraps a list of JTKDCourseDataListBean entries in a field named data.
 */
package com.fz.healtharrive.bean.courseleaveword;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class JTKDCourseLeaveWordDataBean implements Serializable {

    private List<JTKDCourseDataListBean> data;

}
