/*
 * One price option that pairs a price string with a validity string.
 */
package com.fz.healtharrive.bean.orderelselist;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrderElseDataPriceContent implements Serializable {
    private String price;
    private String validity;
}
