/*
 * Plain serializable holder of a user's account fields, with Lombok's @Data generating getters,
 * setters, equals, hashCode and toString.
 */
package com.fz.healtharrive.bean.userinfo;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserDataBean implements Serializable {

    private String id;
    private String name;
    private String f_uid;
    private String phone;
    private String pic;
    private String money;
    private String bean;
    private int level;
    private int open_course_num;
    private String start_time;
    private String end_time;
    private String region;
    private boolean bind_wechat;
    private boolean bind_app_wechat;
    /**
     * This nested bean is also Serializable, so serializing this object includes it.
     */
    private UserInfoBean user_info;

}
