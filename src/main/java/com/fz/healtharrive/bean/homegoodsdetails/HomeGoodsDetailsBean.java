package com.fz.healtharrive.bean.homegoodsdetails;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HomeGoodsDetailsBean implements Serializable {

    /**
     * id 商品ID
     */
    private String id;
    /**
     * name 商品名称
     */
    private String name;
    /**
     * intro 商品介绍
     */
    private String intro;
    /**
     * price 商品原价
     */
    private String price;
    /**
     * discount_price 商品现价
     */
    private String discount_price;
    /**
     * sales 商品销量
     */
    private int sales;
    /**
     * stock 商品库存
     */
    private int stock;
    /**
     * details 商品详情
     */
    private String details;
    /**
     * master_pic 商品详情主图
     */
    private String master_pic;
    /**
     * 商品运费信息
     */
    private String freight;
    /**
     * goods_pic 详情轮播图
     */
    private List<String> goods_pic;

}
