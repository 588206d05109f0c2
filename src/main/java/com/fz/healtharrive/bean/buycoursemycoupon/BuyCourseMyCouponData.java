/*
 * Serializable coupon record with Lombok-generated accessors; its int fields default to 0 and its
 * String fields to null until they are set.
 */
package com.fz.healtharrive.bean.buycoursemycoupon;

import java.io.Serializable;

import lombok.Data;

/**
 * 优惠券列表数据实体类
 */
@Data
public class BuyCourseMyCouponData implements Serializable{

    private String id;

    private int is_activate;

    private String  cid;

    private String type;

    private int status;

    /**
     * endtime is held as plain text rather than a date type, so it must be parsed before any time
     * comparison.
     */
    private String endtime;

    private String area_title;

    private String title;

    private String price;

    private int with_amount;

    private int used_amount;

    private int coupon_type;
}
