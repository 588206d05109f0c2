/*
 * Serializable pair of query method and address strings; Lombok @Data supplies accessors, equals,
 * hashCode and toString.
 */
package com.fz.healtharrive.bean.examinationcheckthescore;

import java.io.Serializable;

import lombok.Data;

@Data
public class ExaminationCheckCheckTheScoreData implements Serializable {
    private String query_method;
    private String query_address;
}
