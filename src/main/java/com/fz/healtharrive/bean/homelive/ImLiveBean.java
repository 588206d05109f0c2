/*
 * Serializable Lombok data holder whose start and end times are kept as unparsed strings.
 */
package com.fz.healtharrive.bean.homelive;

import java.io.Serializable;

import lombok.Data;

@Data
public class ImLiveBean implements Serializable {
    private String id;
    private String title;
    /**
     * As an int, this reads 0 rather than null when unset.
     */
    private int view_num;
    private String live_pic;
    private String imlive_url;
    private String live_url;
    private String start_time;
    private String end_time;

}
