/*
 * Carries status, code, message and an error-string list; Lombok's @Data supplies accessors,
 * equals, hashCode and toString.
 */
package com.fz.healtharrive.bean.addcountbean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AddCountBean implements Serializable {

    private String status;
    private int code;
    private String message;
    private List<String> error;

}
