/*
 * Payload nested in each message entry: name, avatar, phone, a dynamic_id and message text as
 * strings, plus an int type.
 */
package com.fz.healtharrive.bean.messagedetails;

import java.io.Serializable;

import lombok.Data;

@Data
public class MessageDetailsDataBean implements Serializable {

    private String id;
    private String name;
    private String avatar;
    private String phone;
    /**
     * Because type is a primitive int, it reads 0 when never set.
     */
    private int type;
    private String dynamic_id;
    private String message;

}
