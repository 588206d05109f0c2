/*
 * Holds one address record as strings: record and user ids, contact name and phone, address and
 * detail, and created, updated and deleted times.
 */
package com.fz.healtharrive.bean.newaddress;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewAddressBean implements Serializable {

    private String id;
    private String uid;
    private String name;
    private String phone;
    private String address;
    private String detail_address;
    private String created_at;
    private String updated_at;
    private String deleted_at;

}
