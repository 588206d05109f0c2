/*
 * Holds one page of transfer records in data, plus paging metadata; Lombok @Data generates the
 * accessors for both fields.
 */
package com.fz.healtharrive.bean.transferbean;

import com.fz.healtharrive.bean.purchased.MetaBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * function:转账
 */
@Data
public class TransferBean implements Serializable {


    /**
     * meta : {"current_page":1,"last_page":1,"per_page":10,"total":5,"total_page":1}
     */

    private List<TransferDataBean> data;
    /**
     * Paging info for data. The sample shows total 5 on one page of up to 10 per page.
     */
    private MetaBean meta;



}
