/*
 * Holds one offline course order as a flat, serializable record of price, payment, refund,
 * schedule, location, course and buyer fields, with accessors, equals, hashCode and toString
 * generated by Lombok's @Data.
 */
package com.fz.healtharrive.bean.offlineorderdetails;

import java.io.Serializable;

import lombok.Data;

@Data
public class OfflineOrderDetailsData implements Serializable {

    private String id;
    private String order_id;
    /**
     * All price fields are strings, so any arithmetic on them must parse them first.
     */
    private String coupon_price;
    private String total_price;
    private String pay_price;
    /**
     * paid, status, refund_status and class_status are int codes, and this class defines no
     * meaning for their values.
     */
    private int paid;
    private String pay_type;
    private String pay_time;
    private int status;
    private String created_at;
    private String sx_class_id;
    private String updated_at;
    private String apply_refund_time;
    private String refund_reason_time;
    private int refund_status;
    private String refund_reason_wap;
    private String province;
    private String city;
    private String class_start_time;
    private String class_end_time;
    private String address_detail;
    private String course_base_id;
    private String name;
    private String cover_url;
    private String price;
    private String type_name;
    private String service_price;
    private String real_name;
    private String pic;
    private String phone;
    private String card_id;
    private int class_status;


}
