/*
 * Serializable holder pairing status, message and an int code with a list of strings; Lombok @Data
 * supplies accessors.
 */
package com.fz.healtharrive.bean.systemconfiginfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SystemConfigInfoBean implements Serializable {
    private String status;
    private String message;
    private int code;
    private List<String> data;
}
