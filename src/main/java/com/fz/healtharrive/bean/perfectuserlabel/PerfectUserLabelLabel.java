/*
 * Same shape as PerfectUserLabelJTKDCategory, plus an isSelected flag that starts false.
 */
package com.fz.healtharrive.bean.perfectuserlabel;

import java.io.Serializable;

import lombok.Data;

@Data
public class PerfectUserLabelLabel implements Serializable {

    private int id;
    private String name;
    private int sort_order;
    /**
     * Lombok strips the "is" prefix for a boolean field, so this field gets isSelected() and
     * setSelected(), not setIsSelected().
     */
    private boolean isSelected;
}
