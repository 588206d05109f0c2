/*
 * Pairs a list of offline order entries with a MetaBean; Lombok's @Data generates the accessors,
 * equals, hashCode and toString.
 */
package com.fz.healtharrive.bean.orderofflinelist;

import com.fz.healtharrive.bean.purchased.MetaBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OrderOfflineListBean implements Serializable {
    private List<OrderOfflineListDataBean> data;
    private MetaBean meta;
}
