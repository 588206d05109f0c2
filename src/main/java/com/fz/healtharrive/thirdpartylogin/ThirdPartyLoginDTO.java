/*
 * Serializable request body of three strings with Lombok-generated accessors; nothing else in it
 * is computed.
 */
package com.fz.healtharrive.thirdpartylogin;

import java.io.Serializable;

import lombok.Data;

/**
 * 微信登录的请求体，gson 直接序列化，字段名就是接口的参数名。invite_code 没填时为 null，gson 不输出它。
 */
@Data
public class ThirdPartyLoginDTO implements Serializable {
    private String access_token;
    private String openid;
    private String invite_code;
}
