/*
 * Holds personal, address and class-period details as plain strings; Lombok's @Data generates
 * accessors such as getReal_name, plus equals, hashCode and toString.
 */
package com.fz.healtharrive.bean.courseorderpaydetails;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseOrderPayDetailsDataSxInfo implements Serializable {

    private String real_name;
    private String phone;
    private String card_id;
    private String province;
    private String city;
    private String address_detail;
    private String class_start_time;
    private String class_end_time;
    private String pic;
}
