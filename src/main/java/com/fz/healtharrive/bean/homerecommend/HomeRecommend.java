/*
 * Serializable recommendation item; Lombok @Data generates the accessors, and the bought flag is
 * handled by the hand-written is_buy() and set_buy().
 */
package com.fz.healtharrive.bean.homerecommend;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeRecommend implements Serializable {

    private String pic;
    private String title;
    private String name;
    private String course_base_id;
    private int course_type_id;
    private boolean is_buy;
    private String end_time;

    public boolean is_buy() {
        return is_buy;
    }

    public void set_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

}
