/*
 * Serializable response with int code, message and a WxChatLoginBean payload.
 */
package com.fz.healtharrive.bean.login.wxlogin;

import java.io.Serializable;

import lombok.Data;

@Data
public class WxChatLogin implements Serializable {

    private int code;
    private String message;
    private WxChatLoginBean data;

}
