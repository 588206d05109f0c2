/*
 * Bundles ids, pay type, coupon, prices and a nested ApplyInfoBean into one serializable object;
 * Lombok skips the getters written here and still adds setters, equals, hashCode and toString.
 */
package com.fz.healtharrive.bean.sxcoursepay;

import java.io.Serializable;

import lombok.Data;

@Data
public class SXCourseBean implements Serializable {

    private String address_id;
    private String course_order_id;
    private String pay_type;
    private String coupon_id;
    /**
     * The prices are boxed Float, so an unset price stays null, and unboxing it into a float
     * throws NullPointerException.
     */
    private Float coupon_price;
    private Float total_price;
    private Float pay_price;
    /**
     * ApplyInfoBean is Serializable too, so Java serialization of this object also carries the
     * nested details.
     */
    private ApplyInfoBean apply_info;
    private String sx_class_id;

    public String getAddress_id() {
        return address_id;
    }

    public String getCourse_order_id() {
        return course_order_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public Float getCoupon_price() {
        return coupon_price;
    }

    public Float getTotal_price() {
        return total_price;
    }

    public Float getPay_price() {
        return pay_price;
    }

    public ApplyInfoBean getApply_info() {
        return apply_info;
    }

    public String getSx_class_id() {
        return sx_class_id;
    }
}
