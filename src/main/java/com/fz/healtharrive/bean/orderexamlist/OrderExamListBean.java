/*
 * Holds a list of exam order records as a serializable wrapper.
 */
package com.fz.healtharrive.bean.orderexamlist;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OrderExamListBean implements Serializable {

    private List<OrderExamListData> data;

}
