/*
 * Serializable Lombok data holder for a bind request's type, openid and access_token strings.
 */
package com.fz.healtharrive.bean.wxbind;

import java.io.Serializable;

import lombok.Data;

@Data
public class WXBindBean implements Serializable {
    private String type;
    private String openid;
    private String access_token;
}
