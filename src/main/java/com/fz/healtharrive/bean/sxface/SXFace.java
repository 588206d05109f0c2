/*
 * Serializable holder that pairs a list of SXFaceData records with a MetaBean; Lombok @Data
 * generates its accessors, equals, hashCode and toString.
 */
package com.fz.healtharrive.bean.sxface;

import com.fz.healtharrive.bean.purchased.MetaBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SXFace implements Serializable {
    private List<SXFaceData> data;
    private MetaBean meta;
}
