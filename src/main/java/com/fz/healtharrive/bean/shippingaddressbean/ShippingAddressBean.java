/*
 * Serializable record of a contact name and phone, with the address split into general and detail
 * parts; Lombok supplies accessors.
 */
package com.fz.healtharrive.bean.shippingaddressbean;

import java.io.Serializable;

import lombok.Data;

@Data
public class ShippingAddressBean implements Serializable {

    private String id;
    private String name;
    private String phone;
    private String address;
    private String detail_address;
}
