package com.fz.healtharrive.bean.messagelist;

import java.io.Serializable;

import lombok.Data;

@Data
public class MessageNotifications implements Serializable {

    private String id;
    private MessageData data;
    /**
     * Underscore names carry into the Lombok accessors, e.g. getRead_at(); renaming changes them.
     */
    private String read_at;
    private String created_time;
    private String updated_time;
}
