/*
 * Serializable holder of six configuration values, with Lombok @Data generating accessors, equals,
 * hashCode and toString.
 */
package com.fz.healtharrive.bean.systemconfiginfo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SystemConfigBean implements Serializable {
    private String version;
    private String upload_url;
    private String version_code;
    private String content;
    /**
     * Primitive boolean, so it reads false when never set.
     */
    private boolean constraint;
    private String phone;
}
