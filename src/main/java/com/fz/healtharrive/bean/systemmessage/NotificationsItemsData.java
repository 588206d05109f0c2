/*
 * Nested payload of NotificationsItems holding string details, an int type and a message, with
 * Lombok accessors.
 */
package com.fz.healtharrive.bean.systemmessage;

import java.io.Serializable;

import lombok.Data;

@Data
public class NotificationsItemsData implements Serializable {
    private String id;
    private String name;
    private String avatar;
    private String phone;
    /**
     * Primitive int, so an unset type reads as 0.
     */
    private int type;
    private String message;
}
