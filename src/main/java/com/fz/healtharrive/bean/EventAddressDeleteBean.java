/*
 * Holds one message string, null until setMessage runs, in a Serializable object.
 */
package com.fz.healtharrive.bean;

import java.io.Serializable;

public class EventAddressDeleteBean implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
