/*
 * Serializable user info holding a phone string and an int level.
 */
package com.fz.healtharrive.bean.login;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserInfoLoginBean implements Serializable {

    private String phone;
    private int level;

}
