/*
 * Serializable Lombok bean for one course entry: id, title and an int watched flag.
 */
package com.fz.healtharrive.bean.trainingcourse;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrainingCourseDYKCBean implements Serializable {
    private String id;
    private String name;//标题
    private int is_see;//是否遗观看
}
