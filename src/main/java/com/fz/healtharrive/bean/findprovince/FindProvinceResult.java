/*
 * Holds an id and a name string; Lombok @Data supplies accessors.
 */
package com.fz.healtharrive.bean.findprovince;

import java.io.Serializable;

import lombok.Data;

@Data
public class FindProvinceResult implements Serializable {

    private String id;
    private String name;

}
