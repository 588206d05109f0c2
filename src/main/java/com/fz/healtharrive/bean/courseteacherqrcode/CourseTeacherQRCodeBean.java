/*
 * Holds a single qrcode string; Lombok @Data supplies its accessors.
 */
package com.fz.healtharrive.bean.courseteacherqrcode;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseTeacherQRCodeBean implements Serializable {

    private String qrcode;

}
