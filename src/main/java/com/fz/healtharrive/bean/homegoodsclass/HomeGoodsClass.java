/*
 * Wraps a list of HomeGoodsClassData entries under a single data field.
 */
package com.fz.healtharrive.bean.homegoodsclass;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HomeGoodsClass implements Serializable {

    private List<HomeGoodsClassData> data;
}
