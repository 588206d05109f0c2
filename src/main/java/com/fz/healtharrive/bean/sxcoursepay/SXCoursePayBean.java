/*
 * Holds ids, amounts, payment and refund details and timestamps as serializable fields, with all
 * accessors generated by @Data.
 */
package com.fz.healtharrive.bean.sxcoursepay;

import java.io.Serializable;

import lombok.Data;

@Data
public class SXCoursePayBean implements Serializable {

    private String id;
    private String uid;
    private String order_id;
    private String course_order_id;
    private String coupon_id;
    /**
     * Amounts here are Strings, unlike the Float prices in SXCourseBean, so they need parsing
     * before arithmetic.
     */
    private String coupon_price;
    private String total_price;
    private String pay_price;
    /**
     * paid is a primitive int, so it reads 0 until set.
     */
    private int paid;
    private String pay_type;
    private String pay_time;
    private String source;
    private String refund_status;
    private int status;
    private String refund_reason_wap_explain;
    private String refund_reason_time;
    private String refund_reason_wap_img;
    private String refund_price;
    private String refund_reason_wap;
    private String refund_reason;
    private String apply_refund_time;
    private String created_at;
    private String updated_at;

}
