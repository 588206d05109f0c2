/*
 * Lombok's @Data gives accessors, equals, hashCode and toString to a serializable envelope around
 * one OfflineOrderDetailsData payload.
 */
package com.fz.healtharrive.bean.offlineorderdetails;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OfflineOrderDetailsBean implements Serializable{

    private String status;
    private int code;
    private String message;
    private OfflineOrderDetailsData data;
    private List<String> error;



}
