/*
 * Serializable record of one offering, with prices, times and city kept as strings and counts as
 * ints; Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package com.fz.healtharrive.bean.sxface;

import java.io.Serializable;

import lombok.Data;

@Data
public class SXFaceData implements Serializable {
    private String id;
    private String name;
    private String cover_url;
    private String course_base_id;
    /**
     * Prices are strings, so any arithmetic on them needs parsing first.
     */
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
    private int apply_num;
    private int is_signup;
}
