/*
 * Pairs a price with its validity, both held as text.
 */
package com.fz.healtharrive.bean.moreconsumption;

import java.io.Serializable;

import lombok.Data;

@Data
public class PriceContentBean implements Serializable {
    private String price;
    private String validity;
}
