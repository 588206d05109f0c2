/*
 * Holds an int code and a CourseWordData2 that carries only a MetaBean.
 */
package com.fz.healtharrive.bean.courseword;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseWordBean2 implements Serializable {

    private int code;
    private CourseWordData2 data;

}
