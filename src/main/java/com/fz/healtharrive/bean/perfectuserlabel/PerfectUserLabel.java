/*
 * Groups a list of PerfectUserLabelLabel entries and a list of PerfectUserLabelJTKDCategory
 * entries in one serializable bean.
 */
package com.fz.healtharrive.bean.perfectuserlabel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PerfectUserLabel implements Serializable {

    private List<PerfectUserLabelLabel> label;
    private List<PerfectUserLabelJTKDCategory> jtkdCategory;

}
