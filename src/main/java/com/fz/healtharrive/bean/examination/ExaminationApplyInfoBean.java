/*
 * Serializable holder of three time strings, with accessors, equals, hashCode and toString
 * generated by Lombok's @Data.
 */
package com.fz.healtharrive.bean.examination;

import java.io.Serializable;

import lombok.Data;

@Data
public class ExaminationApplyInfoBean implements Serializable {

    private String start_time;
    private String end_time;
    private String exam_time;

}
