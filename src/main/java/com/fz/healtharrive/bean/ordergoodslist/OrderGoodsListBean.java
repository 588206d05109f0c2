/*
 * Wraps a list of goods order records together with a MetaBean, all serializable through
 * Lombok-generated accessors.
 */
package com.fz.healtharrive.bean.ordergoodslist;

import com.fz.healtharrive.bean.purchased.MetaBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OrderGoodsListBean implements Serializable {

    private List<OrderGoodsListData> data;
    private MetaBean meta;

}
