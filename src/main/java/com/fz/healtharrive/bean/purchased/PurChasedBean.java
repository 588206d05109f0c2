/*
 * Pairs a list of purchase records with paging metadata in meta.
 */
package com.fz.healtharrive.bean.purchased;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 已购买的所有订单
 */
@Data
public class PurChasedBean implements Serializable {
    private List<PurChasedData> data;
    private MetaBean meta;
}
