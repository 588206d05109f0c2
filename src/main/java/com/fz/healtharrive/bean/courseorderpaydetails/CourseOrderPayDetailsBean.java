/*
 * Wraps an order-payment reply: status, code and message, the order detail payload, and a list of
 * error strings.
 */
package com.fz.healtharrive.bean.courseorderpaydetails;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CourseOrderPayDetailsBean implements Serializable {
    private String status;
    private int code;
    private String message;
    private CourseOrderPayDetailsData data;
    private List<String> error;

}
