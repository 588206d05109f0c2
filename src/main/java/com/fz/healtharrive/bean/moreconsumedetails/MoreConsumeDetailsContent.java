/*
 * One price entry: a price and its validity, both kept as strings.
 */
package com.fz.healtharrive.bean.moreconsumedetails;

import java.io.Serializable;

import lombok.Data;

@Data
public class MoreConsumeDetailsContent implements Serializable {
    private String price;
    private String validity;
}
