/*
 * Same shape as Notifications and UnreadNotifications: an item list plus its current page, with
 * Lombok accessors.
 */
package com.fz.healtharrive.bean.systemmessage;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ReadNotifications implements Serializable {
    private List<NotificationsItems> items;
    private int current_page;
}
