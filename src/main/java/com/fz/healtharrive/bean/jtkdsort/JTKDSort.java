/*
 * Serializable wrapper around a list of JTKDSortBean entries.
 */
package com.fz.healtharrive.bean.jtkdsort;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class JTKDSort implements Serializable {

    private List<JTKDSortBean> data;

}
