/*
 * One offline order entry, kept as a serializable bean; every field except status is a String, so
 * prices and times stay unparsed text.
 */
package com.fz.healtharrive.bean.orderofflinelist;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrderOfflineListDataBean implements Serializable {
    private String id;
    private String created_at;
    private String cover_url;
    private String order_id;
    private String price;
    private String total_price;
    private String discount_price;
    private String name;
    private String pay_price;
    /**
     * Because status is a primitive int, it reads as 0 until something sets it.
     */
    private int status;
    private String pay_time;
}
