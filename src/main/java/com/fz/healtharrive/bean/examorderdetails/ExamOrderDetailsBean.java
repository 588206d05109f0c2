/*
 * Groups a status string, numeric code, message, one nested order data object and a list of error
 * strings.
 */
package com.fz.healtharrive.bean.examorderdetails;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 功能：考试订单详情 Bean
 */
@Data
public class ExamOrderDetailsBean implements Serializable {
    private String status;
    private int code;
    private String message;
    private ExamOrderDetailsData data;
    private List<String> error;
}
