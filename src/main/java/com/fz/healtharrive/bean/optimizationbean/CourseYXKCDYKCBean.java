/*
 * Pairs the studied-course summary with one page of unit courses.
 */
package com.fz.healtharrive.bean.optimizationbean;

import java.io.Serializable;

import lombok.Data;

/*
* 精品课程
* */
@Data
public class CourseYXKCDYKCBean implements Serializable {
    private CourseYXKCBean yxkc;
    private CourseDYKCBean dykc;


}
