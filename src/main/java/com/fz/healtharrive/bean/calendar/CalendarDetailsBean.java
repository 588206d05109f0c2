/*
 * Serializable calendar item record; Lombok @Data generates accessors, and its equals compares all
 * five fields, sort_order included.
 */
package com.fz.healtharrive.bean.calendar;

import java.io.Serializable;

import lombok.Data;

/**
 * 日历列表item实体类
 */
@Data
public class CalendarDetailsBean implements Serializable{

    private int id;

    private String title;

    private String img_url;

    private String calendar_time;

    private int sort_order;

}
