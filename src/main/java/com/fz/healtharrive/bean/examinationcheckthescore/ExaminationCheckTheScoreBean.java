/*
 * Response wrapper with status, message, int code, error strings and a query-details payload.
 */
package com.fz.healtharrive.bean.examinationcheckthescore;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ExaminationCheckTheScoreBean implements Serializable {
    private String status;
    private String message;
    private int code;
    /**
     * Holds the query method and address for the score lookup.
     */
    private ExaminationCheckCheckTheScoreData data;
    private List<String> error;
}
