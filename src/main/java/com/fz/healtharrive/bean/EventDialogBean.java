/*
 * Carries two independent ints, code and aCode, each with a plain getter and setter and each 0
 * until set.
 */
package com.fz.healtharrive.bean;

import java.io.Serializable;

public class EventDialogBean implements Serializable {
    private int code;
    private int aCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getaCode() {
        return aCode;
    }

    public void setaCode(int aCode) {
        this.aCode = aCode;
    }
}
