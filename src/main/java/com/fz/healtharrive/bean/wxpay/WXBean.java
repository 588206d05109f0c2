/*
 * Serializable Lombok wrapper holding one WXPayBean in its order_id field.
 */
package com.fz.healtharrive.bean.wxpay;

import java.io.Serializable;

import lombok.Data;

@Data
public class WXBean implements Serializable {
    private WXPayBean order_id;
}
