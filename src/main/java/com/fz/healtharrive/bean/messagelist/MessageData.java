package com.fz.healtharrive.bean.messagelist;

import java.io.Serializable;

import lombok.Data;

/**
 * Stays Serializable because MessageNotifications, itself Serializable, holds one.
 */
@Data
public class MessageData implements Serializable {

    private String id;
    private String name;
    private String avatar;
    private String phone;
    private int type;
    private String message;
}
