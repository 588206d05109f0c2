/*
 * Holds one consumption item's id, name, type id and application status and remark, with its price
 * options; Lombok generates accessors.
 */
package com.fz.healtharrive.bean.moreconsumption;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MoreConsumptionBean implements Serializable {
    private int id;
    private String name;
    private int type_id;
    /**
     * Each entry pairs a price with a validity.
     */
    private List<PriceContentBean> price_content;
    private String apply_status;
    private String apply_remark;
}
