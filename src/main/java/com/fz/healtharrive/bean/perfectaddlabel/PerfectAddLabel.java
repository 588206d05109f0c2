/*
 * Serializable bean holding two int arrays, label and jtkdCategory, with Lombok-generated
 * accessors.
 */
package com.fz.healtharrive.bean.perfectaddlabel;

import java.io.Serializable;

import lombok.Data;

@Data
public class PerfectAddLabel implements Serializable {
    private int[] label;
    private int[] jtkdCategory;
}
