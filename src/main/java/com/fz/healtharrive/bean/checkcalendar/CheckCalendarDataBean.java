/*
 * Serializable payload of a boolean flag and goods_id; because the flag is a primitive boolean,
 * Lombok names its getter isType.
 */
package com.fz.healtharrive.bean.checkcalendar;

import java.io.Serializable;

import lombok.Data;

@Data
public class CheckCalendarDataBean implements Serializable{
    private boolean type;

    private String goods_id;
}
