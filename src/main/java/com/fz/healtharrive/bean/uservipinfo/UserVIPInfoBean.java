/*
 * Serializable holder for a user's VIP figures and direct and leader contacts; Lombok @Data
 * generates its getters, setters, equals, hashCode and toString.
 */
package com.fz.healtharrive.bean.uservipinfo;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserVIPInfoBean implements Serializable {
    private String direct_name;
    private String direct_phone;
    private String leader_name;
    private String leader_phone;
    private String cumulative;
    private String today_revenue;
    private String withdrawable;
    private String expect_revenue;
    private int is_partner;
}
