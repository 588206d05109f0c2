/*
 * Serializable name/id pair held in UserInfoBean's jtkd_category_ids list; @Data generates its
 * accessors and equality.
 */
package com.fz.healtharrive.bean.userinfo;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserInfoJtkdCategory implements Serializable {

    private String name;
    private String id;
}
