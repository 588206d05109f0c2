/*
 * Holds a list of course order entries plus a MetaBean; Lombok's @Data generates accessors,
 * equality and toString.
 */
package com.fz.healtharrive.bean.ordercourselist;

import com.fz.healtharrive.bean.purchased.MetaBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OrderCourseListBean implements Serializable {

    private List<OrderCourseListDataBean> data;
    private MetaBean meta;

}
