/*
 * Serializable wrapper that nests a GoodsListMetaPagination under a single pagination field.
 */
package com.fz.healtharrive.bean.homegoodslist;

import java.io.Serializable;

import lombok.Data;

@Data
public class GoodsListMeta implements Serializable {

    private GoodsListMetaPagination pagination;

}
