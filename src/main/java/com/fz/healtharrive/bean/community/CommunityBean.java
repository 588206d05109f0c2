/*
 * Holds an id, a title and int sort and count; @Data supplies accessors.
 */
package com.fz.healtharrive.bean.community;

import java.io.Serializable;

import lombok.Data;

@Data
public class CommunityBean implements Serializable {

    private String id;
    private String title;
    private int sort;
    private int count;

}
