/*
 * Serializable wrapper around a list of MainGoodsListData entries.
 */
package com.fz.healtharrive.bean.maingoodslist;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MainGoodsListBean implements Serializable {

    private List<MainGoodsListData> data;

}
