package com.fz.healtharrive.bean.homegoodslist;

import java.io.Serializable;

import lombok.Data;

/**
 * Renaming a snake_case field also renames its Lombok accessor, e.g. getDiscount_price.
 */
@Data
public class GoodsListData implements Serializable {

    /**
     * id 商品ID
     */
    private String id;
    /**
     * name 商品名称
     */
    private String name;
    /**
     * price 商品原价
     */
    private String price;
    /**
     * discount_price 商品现价
     */
    private String discount_price;
    /**
     * master_pic 商品主图
     */
    private String master_pic;
    /**
     * sales 商品销量
     */
    private int sales;

}
