/*
 * One dykc entry: an id paired with its course outline text.
 */
package com.fz.healtharrive.bean.uploadingexaminationapply;

import java.io.Serializable;

import lombok.Data;

@Data
public class DYKCBean implements Serializable {
    private String id;

    private String course_outline;
}
