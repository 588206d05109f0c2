/*
 * Serializable goods entry with id, name, main picture, prices kept as strings and an int sales
 * count.
 */
package com.fz.healtharrive.bean.maingoodslist;

import java.io.Serializable;

import lombok.Data;

@Data
public class MainGoodsListData implements Serializable {

    private String id;
    private String name;
    private String master_pic;
    private String price;
    private String discount_price;
    private int sales;

}
