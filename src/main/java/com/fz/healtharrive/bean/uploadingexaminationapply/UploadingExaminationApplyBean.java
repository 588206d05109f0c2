/*
 * Response envelope for an examination-apply upload. status, message and code report the outcome,
 * data holds the payload, and error lists messages.
 */
package com.fz.healtharrive.bean.uploadingexaminationapply;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class UploadingExaminationApplyBean implements Serializable {
    /**
     * status : success
     * message : 请求成功
     * code : 200
     * error : []
     */

    private String status;
    private String message;
    /**
     * code is a primitive int, so it reads 0 rather than null when absent.
     */
    private int code;
    private UploadingExaminationApplyData data;
    private List<String> error;

}
