/*
 * Serializable wrapper pairing a list of coupon records with a list of MetaBean entries; Lombok
 * @Data supplies the accessors.
 */
package com.fz.healtharrive.bean.buycoursemycoupon;

import com.fz.healtharrive.bean.purchased.MetaBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 我的优惠券列表
 */
@Data
public class BuyCourseMyCouponBean implements Serializable{

    private List<BuyCourseMyCouponData> data;

    private List<MetaBean> meta;

}
