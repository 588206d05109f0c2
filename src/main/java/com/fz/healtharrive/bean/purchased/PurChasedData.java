/*
 * Holds one purchase record; prices and times are kept as strings, status as an int.
 */
package com.fz.healtharrive.bean.purchased;

import java.io.Serializable;

import lombok.Data;

@Data
public class PurChasedData implements Serializable {

    private String id;
    private String order_id;
    private String price;
    private String total_price;
    private String pay_price;
    /**
     * Primitive, so it reads zero when never set.
     */
    private int status;
    private String master_pic;
    private String pay_time;
    private String delivery_time;
    private String name;

}
