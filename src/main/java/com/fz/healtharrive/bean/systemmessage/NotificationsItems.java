/*
 * Holds one notification record: string identifiers and timestamps around a nested data object,
 * with Lombok-generated accessors.
 */
package com.fz.healtharrive.bean.systemmessage;

import java.io.Serializable;

import lombok.Data;

@Data
public class NotificationsItems implements Serializable {
    private String id;
    private String type;
    private String notifiable_type;
    private String notifiable_id;
    private NotificationsItemsData data;
    /**
     * Kept as a raw string, like the other timestamps, so this class does no date parsing.
     */
    private String read_at;
    private String created_at;
    private String updated_at;
}
