package com.fz.healtharrive.bean.messagelist;

import java.io.Serializable;

import lombok.Data;

@Data
public class MessageDetailsBean implements Serializable {

    /**
     * Primitive ints, so type and unreadCount read 0 when never set.
     */
    private int type;
    private MessageNotifications notifications;
    private int unreadCount;
}
