/*
 * Wraps a list of OrderElseListData entries with a MetaBean, in the same shape as the course order
 * list wrapper.
 */
package com.fz.healtharrive.bean.orderelselist;

import com.fz.healtharrive.bean.purchased.MetaBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OrderElseListBean implements Serializable {

    private List<OrderElseListData> data;
    private MetaBean meta;

}
