/*
 * Holds an int code and five strings, message through fiveMessage, each read and written on its
 * own through a get/set pair. Nothing ties the fields together: setting one leaves the others as
 * they were, so code stays 0 and any string not set stays null.
 */
package com.fz.healtharrive.bean;

import java.io.Serializable;

public class EventTrainingBean implements Serializable {
    private int code;
    private String message;
    private String secondMessage;
    private String thirdMessage;
    private String fourthMessage;
    /**
     * The fifth string is spelled fiveMessage, so its accessors are getFiveMessage and
     * setFiveMessage.
     */
    private String fiveMessage;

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

    public String getFourthMessage() {
        return fourthMessage;
    }

    public void setFourthMessage(String fourthMessage) {
        this.fourthMessage = fourthMessage;
    }

    public String getFiveMessage() {
        return fiveMessage;
    }

    public void setFiveMessage(String fiveMessage) {
        this.fiveMessage = fiveMessage;
    }
}
