/*
 * Serializable holder for a price and a validity string, with accessors generated by Lombok.
 */
package com.fz.healtharrive.bean.elseorderdetails;

import java.io.Serializable;

import lombok.Data;

@Data
public class ElseOrderDetailsPriceContent implements Serializable {

    private String price;
    private String validity;
}
