/*
 * Holds one order_id string; Lombok's @Data supplies its accessors.
 */
package com.fz.healtharrive.bean.alipay;

import java.io.Serializable;

import lombok.Data;

@Data
public class AliPayBean implements Serializable {

    private String order_id;

}
