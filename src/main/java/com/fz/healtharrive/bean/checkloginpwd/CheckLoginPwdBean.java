/*
 * Bundles status, code, message, a list of Boolean data and an error-string list; Lombok @Data
 * supplies accessors.
 */
package com.fz.healtharrive.bean.checkloginpwd;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CheckLoginPwdBean implements Serializable {

    private String status;
    private int code;
    private String message;
    private List<Boolean> data;
    private List<String> error;

}
