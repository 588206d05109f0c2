/*
 * Minimal id-and-name pair for a course type, nested inside CoursePurChasedData.
 */
package com.fz.healtharrive.bean.coursepurchased;

import java.io.Serializable;

import lombok.Data;

@Data
public class CoursePurChasedType implements Serializable {

    private int id;
    private String name;
}
