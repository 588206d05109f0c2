/*
 * One course order entry with Lombok-generated accessors; fields keep snake_case names, so getters
 * read like getCreated_at.
 */
package com.fz.healtharrive.bean.ordercourselist;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrderCourseListDataBean implements Serializable {

    private String id;
    private String created_at;
    private String cover_url;
    private String order_id;
    private int course_type_id;
    /**
     * Amounts are kept as strings, so any arithmetic on them needs parsing first.
     */
    private String price;
    private String total_price;
    private String discount_price;
    private String name;
    private String pay_price;
    private int status;
    private String pay_time;
    private String type_name;
    private String course_id;

}
