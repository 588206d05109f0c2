/*
 * Serializable name/id pair held in UserInfoBean's labels list; @Data generates its accessors and
 * equality.
 */
package com.fz.healtharrive.bean.userinfo;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserInfoLabels implements Serializable {

    private String name;
    private String id;

}
