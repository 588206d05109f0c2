/*
 * Serializable response with status, int code, message, a QiNiuYunTokenData payload and a list of
 * error strings.
 */
package com.fz.healtharrive.bean.qiniuyuntoken;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class QiNiuYunTokenBean implements Serializable {

    private String status;
    private int code;
    private String message;
    private QiNiuYunTokenData data;
    private List<String> error;

}
