/*
 * Serializable pair of an access token and a UserInfoLoginBean.
 */
package com.fz.healtharrive.bean.login;

import java.io.Serializable;

import lombok.Data;

@Data
public class LoginBean implements Serializable {

    private String access_token;
    private UserInfoLoginBean userInfo;

}
