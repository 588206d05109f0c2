/*
 * Holds one boolean is_buy, read through is_buy() and set through set_buy(), both written by hand.
 */
package com.fz.healtharrive.bean.checkcoursesx;

import java.io.Serializable;

import lombok.Data;

@Data
public class CheckCourseSXBean implements Serializable {

    private boolean is_buy;

    public boolean is_buy() {
        return is_buy;
    }

    public void set_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

}
