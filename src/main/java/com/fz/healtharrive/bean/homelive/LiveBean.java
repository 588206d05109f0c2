/*
 * Serializable Lombok data holder carrying ImLiveBean's fields except view_num, imlive_url and
 * end_time.
 */
package com.fz.healtharrive.bean.homelive;

import java.io.Serializable;

import lombok.Data;

@Data
public class LiveBean implements Serializable {
    private String id;
    private String title;
    private String live_pic;
    private String live_url;
    private String start_time;

}
