/*
 * Mailing address for an exam order: recipient name, phone and address text.
 */
package com.fz.healtharrive.bean.orderexamlist;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrderExamListDataAddress implements Serializable {
    private String name;
    private String phone;
    private String address;
}
