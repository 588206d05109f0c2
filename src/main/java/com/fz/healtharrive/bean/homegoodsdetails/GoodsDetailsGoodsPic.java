/*
 * Serializable holder for one image string; Lombok generates its accessors.
 */
package com.fz.healtharrive.bean.homegoodsdetails;

import java.io.Serializable;

import lombok.Data;

@Data
public class GoodsDetailsGoodsPic implements Serializable {

    private String image;

}
