/*
 * Serializable entry made of an int id, a name and an int sort_order.
 */
package com.fz.healtharrive.bean.perfectuserlabel;

import java.io.Serializable;

import lombok.Data;

@Data
public class PerfectUserLabelJTKDCategory implements Serializable {

    private int id;
    private String name;
    private int sort_order;
}
