/*
 * Goods list response pairing a list of GoodsListData items with GoodsListMeta, which carries
 * pagination.
 */
package com.fz.healtharrive.bean.homegoodslist;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HomeGoodsList implements Serializable {

    private List<GoodsListData> data;
    private GoodsListMeta meta;

}
