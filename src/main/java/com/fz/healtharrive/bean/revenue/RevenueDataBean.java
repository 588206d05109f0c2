/*
 * Carries one revenue record as plain fields; @Data generates getters, setters, equals and
 * hashCode over all ten fields, and toString is written by hand so Lombok does not generate its
 * own.
 */
package com.fz.healtharrive.bean.revenue;

import java.io.Serializable;

import lombok.Data;

@Data
public class RevenueDataBean implements Serializable {

    private String id;
    private String remark;
    /**
     * money is kept as text, so any arithmetic on it needs parsing first.
     */
    private String money;
    private int status;
    private int source;
    private int type;
    private String created_at;
    private String pic;
    private String name;
    private String phone;

    @Override
    public String toString() {
        return "RevenueDataBean(" +
                "id=" + id +
                ", remark=" + remark +
                ", money=" + money +
                ", status=" + status +
                ", source=" + source +
                ", type=" + type +
                ", created_at=" + created_at +
                ", pic=" + pic +
                ", name=" + name +
                ", phone=" + phone +
                ")";
    }
}
