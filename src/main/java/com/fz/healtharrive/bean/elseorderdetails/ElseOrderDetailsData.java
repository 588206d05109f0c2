/*
 * Records one order's details: identifiers, creation and update times, the price, coupon, total
 * and paid amounts, payment type and time, status codes, price breakdown entries, product name,
 * expiry and refund details. The hand-written accessors cover only the fields up to created_at.
 * Lombok's @Data generates getters and setters for price_content and the product and refund fields
 * that follow, along with equals, hashCode and toString over every field.
 */
package com.fz.healtharrive.bean.elseorderdetails;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ElseOrderDetailsData implements Serializable{

    private String id;
    private String membership_id;
    private String updated_at;
    private String order_id;
    /**
     * This amount and coupon_price, total_price, pay_price and refund_price are all strings, so
     * callers must parse them before doing arithmetic.
     */
    private String price;
    private String coupon_price;
    private String total_price;
    private String pay_price;
    /**
     * The codes in paid, status and refund_status are not defined here, and an unset one reads as
     * 0.
     */
    private int paid;
    private String pay_type;
    private String pay_time;
    private int status;
    private String created_at;
    /**
     * This list stays null if it is never set, so iterate over it only after a null check.
     */
    private List<ElseOrderDetailsPriceContent>price_content;
    private String name;//产品名称
    private String end_term;//到期时间
    private String apply_refund_time;//申请退款时间
    private String refund_reason_time;
    private String refund_reason;//退款原因
    private int refund_status;
    private String refund_price;//退款金额

    public void setId(String id) {
        this.id = id;
    }

    public void setMembership_id(String membership_id) {
        this.membership_id = membership_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getId() {
        return id;
    }

    public String getMembership_id() {
        return membership_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPrice() {
        return price;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getPay_price() {
        return pay_price;
    }

    public int getPaid() {
        return paid;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_time() {
        return pay_time;
    }

    public int getStatus() {
        return status;
    }

    public String getCreated_at() {
        return created_at;
    }
}
