/*
 * Serializable record with most of SXFaceData's fields, plus sx_class_id and surplus_num; Lombok
 * @Data generates its accessors, equals, hashCode and toString.
 */
package com.fz.healtharrive.bean.sxhot;

import java.io.Serializable;

import lombok.Data;

@Data
public class SXHot implements Serializable {
    private String id;
    private String sx_class_id;
    private String name;
    private String cover_url;
    private String price;
    private String service_price;
    private String discount_price;
    private String start_time;
    private String end_time;
    private int city_id;
    private String city;
    private String class_start_time;
    private String class_end_time;
    private int num;
    private int is_signup;
    private int apply_num;
    /**
     * Stored apart from num and apply_num, and nothing here keeps the three consistent.
     */
    private int surplus_num;
}
