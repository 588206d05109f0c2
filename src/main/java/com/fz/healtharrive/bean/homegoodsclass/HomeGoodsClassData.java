/*
 * One entry in HomeGoodsClass's data list: int id, name and category picture.
 */
package com.fz.healtharrive.bean.homegoodsclass;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeGoodsClassData implements Serializable {
    private String name;
    private String category_pic;
    private int id;
}
