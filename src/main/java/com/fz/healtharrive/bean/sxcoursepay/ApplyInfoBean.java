/*
 * Holds a name, phone and card id as one serializable object; Lombok's @Data adds setters, equals,
 * hashCode and toString.
 */
package com.fz.healtharrive.bean.sxcoursepay;

import java.io.Serializable;

import lombok.Data;

@Data
public class ApplyInfoBean implements Serializable {

    private String real_name;
    private String phone;
    private String card_id;

    public String getReal_name() {
        return real_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCard_id() {
        return card_id;
    }
}
