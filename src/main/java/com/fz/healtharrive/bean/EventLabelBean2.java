/*
 * Holds one string, fourthMessage, behind a get/set pair; it stays null until the setter runs.
 */
package com.fz.healtharrive.bean;

import java.io.Serializable;

public class EventLabelBean2 implements Serializable {
    private String fourthMessage;

    public String getFourthMessage() {
        return fourthMessage;
    }

    public void setFourthMessage(String fourthMessage) {
        this.fourthMessage = fourthMessage;
    }
}
