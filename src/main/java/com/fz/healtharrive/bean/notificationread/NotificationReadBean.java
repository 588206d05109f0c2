/*
 * Holds a status, a numeric code and a message alongside lists of data and error strings; Lombok
 * generates accessors.
 */
package com.fz.healtharrive.bean.notificationread;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class NotificationReadBean implements Serializable {
    private String status;
    private int code;
    private String message;
    private List<String> data;
    private List<String> error;
}
