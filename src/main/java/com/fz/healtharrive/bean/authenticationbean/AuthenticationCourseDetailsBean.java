/*
 * Bundles status, code, message, an AuthenticationCourseDetailsDataBean payload and an
 * error-string list; Lombok's @Data supplies the accessors.
 */
package com.fz.healtharrive.bean.authenticationbean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AuthenticationCourseDetailsBean implements Serializable {

    private String status;
    private int code;
    private String message;
    private AuthenticationCourseDetailsDataBean data;
    private List<String> error;

}
