/*
 * Bundles seven message strings into one Serializable object, from message through sevenMessage,
 * each with its own getter and setter.
 */
package com.fz.healtharrive.bean;

import java.io.Serializable;

public class EventCoursePlayBean implements Serializable {
    /**
     * None of the seven fields is checked, derived or linked to another; each starts as null and
     * holds whatever its setter last stored, so a reader must handle null for any field the sender
     * skipped.
     */
    private String message;
    private String secondMessage;
    private String thirdMessage;
    private String fourthMessage;
    private String fiveMessage;
    private String sexMessage;
    private String sevenMessage;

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

    public String getSexMessage() {
        return sexMessage;
    }

    public void setSexMessage(String sexMessage) {
        this.sexMessage = sexMessage;
    }

    public String getSevenMessage() {
        return sevenMessage;
    }

    public void setSevenMessage(String sevenMessage) {
        this.sevenMessage = sevenMessage;
    }
}
