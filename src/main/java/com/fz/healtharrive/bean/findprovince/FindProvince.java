/*
 * Wraps a list of FindProvinceResult items in a field named data.
 */
package com.fz.healtharrive.bean.findprovince;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class FindProvince implements Serializable {

    private List<FindProvinceResult> data;

}
