/*
 * Response envelope carrying status, code, message, error strings and a payload holding
 * memberships plus the item detail.
 */
package com.fz.healtharrive.bean.moreconsumedetails;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MoreConsumeDetailsBean implements Serializable {
    private String status;
    private int code;
    private String message;
    private MoreConsumeDetailsData data;
    private List<String> error;
}
