package com.fz.healtharrive.bean.ordergoodslist;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrderGoodsListData implements Serializable {
    private String id;
    private String order_id;//订单号
    private String goods_id;
    /**
     * Boxed Float, so price can be null, while the int paid and status default to 0.
     */
    private Float price; //商户价
    private String created_at;//创建时间
    private int paid; //支付状态
    private int status;// 发货状态
    private String pay_price;//活动价
    private String master_pic;//缩略图
    private String pay_time;//支付时间
    private String delivery_time;//发货时间
    private String name; //商品名称
    private String total_price;//总价

}
