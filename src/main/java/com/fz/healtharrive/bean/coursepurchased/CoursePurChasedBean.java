/*
 * Pairs a list of purchased-course records with a MetaBean; both stay null until set or
 * deserialized.
 */
package com.fz.healtharrive.bean.coursepurchased;

import com.fz.healtharrive.bean.purchased.MetaBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CoursePurChasedBean implements Serializable {

    private List<CoursePurChasedData> data;
    private MetaBean meta;

}
