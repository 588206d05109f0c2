/*
 * Plain serializable holder of name, phone and address strings, with Lombok-generated accessors.
 */
package com.fz.healtharrive.bean.examorderdetails;

import java.io.Serializable;

import lombok.Data;

@Data
public class ExamOrderDetailsAddress implements Serializable {
    private String name;
    private String phone;
    private String address;
}
