/*
 * Holds four strings, message, secondMessage, thirdMessage and fourthMessage, with no int code.
 * Each has its own get/set pair and starts null; the setters only assign, so a null or empty
 * string is stored as given.
 */
package com.fz.healtharrive.bean;

import java.io.Serializable;

public class EventVideoBean implements Serializable {
    private String message;
    private String secondMessage;
    private String thirdMessage;
    private String fourthMessage;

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
}
