/*
 * Aggregates three separately paged lists, unread, read and general, each of NotificationsItems
 * with its own page number.
 */
package com.fz.healtharrive.bean.systemmessage;

import java.io.Serializable;

import lombok.Data;

@Data
public class SystemMessage implements Serializable {
    private UnreadNotifications unreadNotifications;
    private ReadNotifications readNotifications;
    private Notifications notifications;
}
