/*
 * Serializable login payload with the same three fields as WxChatLoginBean; its password flag goes
 * through hand-written is_password() and set_password().
 */
package com.fz.healtharrive.bean.loginphonecode;

import com.fz.healtharrive.bean.login.UserInfoLoginBean;

import java.io.Serializable;

import lombok.Data;

@Data
public class LoginPhoneCodeBean implements Serializable {

    private String access_token;
    private boolean is_password;
    private UserInfoLoginBean userInfo;

    public boolean is_password() {
        return is_password;
    }

    public void set_password(boolean is_password) {
        this.is_password = is_password;
    }

}
