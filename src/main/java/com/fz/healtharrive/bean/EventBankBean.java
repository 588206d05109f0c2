/*
 * Carries an int code and three message strings as one Serializable object, with plain accessors
 * and no checks.
 */
package com.fz.healtharrive.bean;

import java.io.Serializable;

public class EventBankBean implements Serializable {
    /**
     * Defaults to 0 while the three strings default to null, so an unset code looks the same as a
     * code of 0.
     */
    private int code;
    private String message;
    private String secondMessage;
    private String thirdMessage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSecondMessage() {
        return secondMessage;
    }

    public void setSecondMessage(String secondMessage) {
        this.secondMessage = secondMessage;
    }

    public String getThirdMessage() {
        return thirdMessage;
    }

    public void setThirdMessage(String thirdMessage) {
        this.thirdMessage = thirdMessage;
    }
}
