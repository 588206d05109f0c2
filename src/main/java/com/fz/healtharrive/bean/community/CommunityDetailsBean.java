/*
 * Holds an int code and a CommunityDetailsDataBean payload; @Data supplies accessors.
 */
package com.fz.healtharrive.bean.community;

import java.io.Serializable;

import lombok.Data;

@Data
public class CommunityDetailsBean implements Serializable {

    private int code;
    private CommunityDetailsDataBean data;

}
