/*
 * Serializable Lombok data holder for a payment request's appid, partnerid, prepayid, timestamp,
 * noncestr, packageValue and sign strings.
 */
package com.fz.healtharrive.bean.wxpay;

import java.io.Serializable;

import lombok.Data;

@Data
public class WXPayBean implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String timestamp;
    private String noncestr;
    private String packageValue;
    private String sign;
}
