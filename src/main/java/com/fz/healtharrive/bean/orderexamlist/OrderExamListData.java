package com.fz.healtharrive.bean.orderexamlist;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrderExamListData implements Serializable {
    private String id;
    private String order_id;//订单号
    private String province;//省份id
    /**
     * The address type must stay Serializable, or serializing this object fails.
     */
    private OrderExamListDataAddress address;//邮寄地址
    private String coupon_price;//优惠券金额
    private String pay_price;//支付金额
    /**
     * paid and status are int, so they read 0 when never set.
     */
    private int paid;//支付状态
    private String pay_type;//支付方式
    private String pay_time;//支付时间
    private String total_price;//总价
    private String confirm_time;//体检时间
    private String waybill_no;//运单号
    private String title;//标题
    private String pic;//缩略图
    private String price;//商户价
    private int status;//状态
    private String created_at;//购买时间
}
