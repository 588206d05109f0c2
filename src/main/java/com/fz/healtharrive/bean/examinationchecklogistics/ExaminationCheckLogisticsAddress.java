/*
 * Serializable holder of a contact's name, phone and address strings, with Lombok-generated
 * accessors.
 */
package com.fz.healtharrive.bean.examinationchecklogistics;

import java.io.Serializable;

import lombok.Data;

@Data
public class ExaminationCheckLogisticsAddress implements Serializable {
    private String name;
    private String phone;
    private String address;
}
