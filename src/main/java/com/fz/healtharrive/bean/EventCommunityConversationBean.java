/*
 * Bundles the values one event can carry: a text, a list of community items, a list of strings,
 * three further strings, two integer codes, an amount, an id and a login-failure value. Every
 * method is a plain getter or setter with no checks, so any reference field stays null and any
 * number stays zero until set.
 */
package com.fz.healtharrive.bean;

import com.fz.healtharrive.bean.community.CommunityBean;

import java.io.Serializable;
import java.util.List;

public class EventCommunityConversationBean implements Serializable {
       private String text;
       private List<CommunityBean> message;
       private List<String> secondMessage;
       private String thirdMessage;
       private String fourthMessage;
       private String fiveMessage;
       /**
        * Two separate integer codes; nothing here links code and aCode, so each must be set on its
        * own.
        */
       private int code;
       private int aCode;
       private double money;
       private String id;

    public int getLoginFail() {
        return loginFail;
    }

    public void setLoginFail(int loginFail) {
        this.loginFail = loginFail;
    }

    /**
     * Declared below its accessors; Java field order has no effect on them.
     */
    private int loginFail;

    public String getId() {
           return id;
       }

       public void setId(String id) {
           this.id = id;
       }

       public double getMoney() {
           return money;
       }

       public void setMoney(double money) {
           this.money = money;
       }

       /**
        * The accessor keeps the lowercase a after get, as getaCode and setaCode, and callers must
        * use that exact name.
        */
       public int getaCode() {
           return aCode;
       }

       public void setaCode(int aCode) {
           this.aCode = aCode;
       }


       public String getText() {
           return text;
       }

       public void setText(String text) {
           this.text = text;
       }

       public List<CommunityBean> getMessage() {
           return message;
       }

       /**
        * Stores the caller's list itself, not a copy, so later changes to that list show through
        * getMessage.
        */
       public void setMessage(List<CommunityBean> message) {
           this.message = message;
       }

       public List<String> getSecondMessage() {
           return secondMessage;
       }

       public void setSecondMessage(List<String> secondMessage) {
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

       public int getCode() {
           return code;
       }

       public void setCode(int code) {
           this.code = code;
       }
}
