/*
 * Serializable holder nested in UserDataBean, with scalar fields and two lists of name/id entries;
 * Lombok's @Data supplies the accessors.
 */
package com.fz.healtharrive.bean.userinfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class UserInfoBean implements Serializable {

    private String id;
    private String uid;
    private String invite_code;
    private int is_partner;
    private List<UserInfoLabels> labels;
    private List<UserInfoJtkdCategory> jtkd_category_ids;

}
