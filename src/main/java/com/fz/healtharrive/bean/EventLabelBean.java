/*
 * Holds one string, secondMessage, behind a get/set pair; it stays null until set.
 */
package com.fz.healtharrive.bean;

import java.io.Serializable;

public class EventLabelBean implements Serializable {
    private String secondMessage;

    public String getSecondMessage() {
        return secondMessage;
    }

    public void setSecondMessage(String secondMessage) {
        this.secondMessage = secondMessage;
    }
}
