/*
 * Holds two message strings, message and secondMessage, in one Serializable object; each starts
 * null and changes only through its own setter.
 */
package com.fz.healtharrive.bean;

import java.io.Serializable;

public class EventHandoverBean implements Serializable {
    private String message;
    private String secondMessage;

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
}
