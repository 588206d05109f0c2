/*
 * Serializable response holding a status, message, code, an error list and a CheckCalendarDataBean
 * payload, with Lombok-generated accessors.
 */
package com.fz.healtharrive.bean.checkcalendar;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 仅仅出一个状态实体类
 * 勾选日历或者取消勾选日历状态
 */
@Data
public class CheckCalendarBean implements Serializable{
    private String status;

    private String message;

    private int code;

    private CheckCalendarDataBean data;

    private List<String> error;
}
