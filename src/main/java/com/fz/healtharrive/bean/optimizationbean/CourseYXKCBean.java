/*
 * Summarizes the user's studied courses with a course count, completion percentage, sales and
 * end_term; @Data supplies accessors.
 */
package com.fz.healtharrive.bean.optimizationbean;

import java.io.Serializable;

import lombok.Data;

//我的已学课程
@Data
public class CourseYXKCBean implements Serializable {
        private int course_num;//课程数
        private int finish_percent;//课程完成全比
        private int sales;//销售额
        private String end_term;
}
