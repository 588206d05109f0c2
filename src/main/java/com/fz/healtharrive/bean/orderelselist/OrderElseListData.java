/*
 * One order entry tied to a membership, with amounts and timestamps kept as strings.
 */
package com.fz.healtharrive.bean.orderelselist;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OrderElseListData implements Serializable {

    private String id;
    private String order_id;
    private String membership_id;
    /**
     * Can hold several price options, each pairing a price with a validity.
     */
    private List<OrderElseDataPriceContent> price_content;
    private String price;
    private int status;
    private String created_at;
    private String pay_time;
    private String pay_price;
    private String name;
}
