/*
 * Describes one course order: amounts, payment state and time, course fields, refund time,
 * tracking number, counts and a nested sx_info object.
 */
package com.fz.healtharrive.bean.courseorderpaydetails;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseOrderPayDetailsData implements Serializable {

    private String id;
    private String order_id;
    /**
     * Every money amount here is a String, so arithmetic on it needs parsing first.
     */
    private String price;
    private String coupon_price;
    private String total_price;
    private String pay_price;
    private int paid;
    private String pay_type;
    private String pay_time;
    private int status;
    private String created_at;
    private String name;
    private String description;
    private String cover_url;
    private String apply_refund_time;
    private int course_type_id;
    private String course_base_id;
    private String service_price;
    private String type_name;
    private String tracking_num;
    private int dykc_count;
    private int study_count;
    /**
     * Java serialization of this object fails unless this nested type is also Serializable.
     */
    private CourseOrderPayDetailsDataSxInfo sx_info;
}
