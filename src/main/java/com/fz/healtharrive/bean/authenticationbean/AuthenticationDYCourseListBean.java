/*
 * Wraps a course-list response: a status string, numeric code and message, the page payload in
 * data, and a list of error strings.
 */
package com.fz.healtharrive.bean.authenticationbean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AuthenticationDYCourseListBean implements Serializable {

    private String status;
    private int code;
    private String message;
    private AuthenticationDYCourseListDataBean data;
    private List<String> error;

    /**
     * Overrides Lombok's toString; data and error print through their own toString.
     */
    @Override
    public String toString() {
        return "AuthenticationDYCourseListBean(status=" + this.getStatus() + ", code=" + this.getCode() + ", message=" + this.getMessage() + ", data=" + this.getData() + ", error=" + this.getError() + ")";
    }

}
