/*
 * Holds one goods entry of a search result in six fields that are stored as given, with no checks.
 * Lombok's @Data adds equals, hashCode and toString over all six fields and skips the accessors
 * already written by hand. As a result, two entries with the same id but different sales are not
 * equal.
 */
package com.fz.healtharrive.bean.search;

import java.io.Serializable;

import lombok.Data;

@Data
public class SearchGoods implements Serializable{

    private String id;
    private String name;
    private int sales;
    private String master_pic;
    /**
     * Both prices are kept as text, so no parsing or rounding happens here; any string, null
     * included, is stored unchanged.
     */
    private String price;
    private String discount_price;
    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setMaster_pic(String master_pic) {
        this.master_pic = master_pic;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public void setSales(int sales) {
        this.sales = sales;
    }
    public String getDiscount_price() {
        return discount_price;
    }
    public String getId() {
        return id;
    }
    public String getMaster_pic() {
        return master_pic;
    }
    public String getName() {
        return name;
    }
    public String getPrice() {
        return price;
    }
    public int getSales() {
        return sales;
    }

}
