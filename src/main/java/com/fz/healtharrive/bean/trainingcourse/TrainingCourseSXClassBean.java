/*
 * Serializable Lombok bean for one class session, with province and city by name and by int id,
 * and all times as Strings.
 */
package com.fz.healtharrive.bean.trainingcourse;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrainingCourseSXClassBean implements Serializable {
    private String id;
    private String province;
    private String city;
    private int province_id;
    private int city_id;
    private String start_time;
    private String end_time;
    private int num;//剩余名额
    private int apply_num;//已报名人数
    /**
     * Int sign-up flag, typed like is_see.
     */
    private int is_signup;
    private String class_start_time;
    private String class_end_time;
}
