/*
 * Paged list of NotificationsItems with its current page number, matching ReadNotifications field
 * for field.
 */
package com.fz.healtharrive.bean.systemmessage;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class UnreadNotifications implements Serializable {
    private List<NotificationsItems> items;
    private int current_page;
}
