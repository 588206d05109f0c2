/*
 * Serializable banner entry with picture, link, course id and type; the bought flag uses
 * hand-written is_buy() and set_buy().
 */
package com.fz.healtharrive.bean.homexbanner;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeXBanner implements Serializable {

    private String pic;
    private String url;
    private String course_id;
    private Integer course_type_id;
    private boolean is_buy;

    public boolean is_buy() {
        return is_buy;
    }

    public void set_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

}
