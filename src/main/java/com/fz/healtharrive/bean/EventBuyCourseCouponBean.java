/*
 * Holds one coupon record; Lombok's @Data generates accessors, equals, hashCode and toString, and
 * Serializable allows Java serialization of instances.
 */
package com.fz.healtharrive.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class EventBuyCourseCouponBean implements  Serializable {

    private String id;
    private String cid;
    private String type;
    private int status;
    private String endtime;
    private String area_title;
    private String title;
    private String price;
    private float with_amount;
    private float used_amount;
}
