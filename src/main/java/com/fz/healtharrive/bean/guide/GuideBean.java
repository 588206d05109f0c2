/*
 * Serializable Lombok data holder for a guide entry's id, picture and int is_enable value.
 */
package com.fz.healtharrive.bean.guide;

import java.io.Serializable;

import lombok.Data;

@Data
public class GuideBean implements Serializable {
    private String id;
    private String pic_url;
    private int is_enable;
}
