/*
 * Holds three integer paging values, count, per_page and current_page, reached through
 * GoodsListMeta.
 */
package com.fz.healtharrive.bean.homegoodslist;

import java.io.Serializable;

import lombok.Data;

@Data
public class GoodsListMetaPagination implements Serializable {

    private int count;
    private int per_page;
    private int current_page;

}
