/*
 * Pairs a list of revenue records with its MetaBean; @Data adds accessors and field-based
 * equality, and toString prints each nested record through its own toString.
 */
package com.fz.healtharrive.bean.revenue;

import com.fz.healtharrive.bean.purchased.MetaBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class RevenueBean implements Serializable {

    private List<RevenueDataBean> data;
    private MetaBean meta;

    @Override
    public String toString() {
        return "RevenueBean(" +
                "data=" + data +
                ", meta=" + meta +
                ")";
    }
}
