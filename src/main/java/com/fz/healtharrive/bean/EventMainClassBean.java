/*
 * Holds two int codes and a message string; the ints read 0 until set, while message starts
 * non-null.
 */
package com.fz.healtharrive.bean;

import java.io.Serializable;

public class EventMainClassBean implements Serializable {
    private int code;
    /**
     * Its accessors are named getaCode and setaCode, with a lowercase a.
     */
    private int aCode;
    // 不切子页时为空串（ShowActivity 按它切学习页的子页）
    private String message = "";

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
