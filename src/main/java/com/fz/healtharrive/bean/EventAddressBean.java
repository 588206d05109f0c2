/*
 * Carries an id, four messages, three texts and an int aCode between screens as one Serializable
 * object. Each field has a plain getter and setter with no checks, and no constructor fills
 * anything in.
 */
package com.fz.healtharrive.bean;

import java.io.Serializable;

public class EventAddressBean implements Serializable {
    private String id;
    private String message;
    private String secondMessage;
    private String thirdMessage;
    private String fourthMessage;
    private String text;
    private String text2;
    private String text3;
    /**
     * A primitive int, so an instance whose setter never ran reads 0 here, which a reader can't
     * tell from an explicit 0; the String fields read null instead.
     */
    private int aCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public int getaCode() {
        return aCode;
    }

    public void setaCode(int aCode) {
        this.aCode = aCode;
    }
}
