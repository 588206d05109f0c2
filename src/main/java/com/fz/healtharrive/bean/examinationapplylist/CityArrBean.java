/*
 * Serializable pair of city id and city name strings, with Lombok-generated accessors.
 */
package com.fz.healtharrive.bean.examinationapplylist;

import java.io.Serializable;

import lombok.Data;

@Data
public class CityArrBean implements Serializable {

    private String city_id;
    private String city_name;
}
