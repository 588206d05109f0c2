/*
 * Payload bean pairing one course's details with a list of sx_class session entries.
 */
package com.fz.healtharrive.bean.trainingcourse;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TrainingCourseDataBean implements Serializable {
    private TrainingCourseDetailsBean course;
    private List<TrainingCourseSXClassBean> sx_class;
}
