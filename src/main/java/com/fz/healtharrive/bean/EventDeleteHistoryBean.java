/*
 * Pairs a message string with an int code in one Serializable object; the message starts null and
 * the code starts at 0.
 */
package com.fz.healtharrive.bean;

import java.io.Serializable;

public class EventDeleteHistoryBean implements Serializable {
    private String message;
    private int code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
