/*
 * Serializable bean for one list entry: its title, price and times as strings, order and apply
 * states as ints, plus a template string list and a CityArrBean list. Lombok's @Data generates
 * accessors, equals, hashCode and toString over all of these fields.
 */
package com.fz.healtharrive.bean.examinationapplylist;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ExaminationApplyListBean implements Serializable {

    private String id;
    private String title;
    private String sigin_up;
    private String name;
    private int province;
    private int city;
    private String city_name;
    private String price;
    private String start_time;
    private String end_time;
    private String exam_time;
    private String course_id;
    private String test_course_id;
    private String citys;
    private List<String> template;
    /**
     * The elements are Serializable, so this list serializes along with the rest of the entry.
     */
    private List<CityArrBean> city_arr;
    private String order_id;
    private int order_status;
    private int apply_status;
    private String remark;
    /**
     * The sitting (0 first, 1 resit) and the kind (0 theory, 1 practice) of this sign-up.
     */
    private int one_category;
    private int two_category;

}
