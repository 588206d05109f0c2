/*
 * Carries one order's values, including identifiers, province, a nested address, prices, payment
 * details, waybill number, title, picture, status and times.
 */
package com.fz.healtharrive.bean.examorderdetails;

import java.io.Serializable;

import lombok.Data;

@Data
public class ExamOrderDetailsData implements Serializable {
    private String id;
    private String order_id;
    private String province;
    private ExamOrderDetailsAddress address;
    /**
     * All price fields are strings, so any arithmetic on them needs parsing first.
     */
    private String coupon_price;
    private String pay_price;
    /**
     * Only paid and status are ints.
     */
    private int paid;
    private String pay_type;
    private String pay_time;
    private String total_price;
    private String confirm_time;
    private String waybill_no;
    private String title;
    private String pic;
    private String price;
    private int status;
    private String created_at;
    private String start_time;
    private String end_time;
    private String exam_time;
}
