/*
 * Holds one meta field of type MetaBean from the purchased package; @Data supplies accessors.
 */
package com.fz.healtharrive.bean.courseword;

import com.fz.healtharrive.bean.purchased.MetaBean;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseWordData2 implements Serializable {

    private MetaBean meta;

}
