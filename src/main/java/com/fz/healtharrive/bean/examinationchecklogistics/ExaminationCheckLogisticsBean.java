/*
 * Response wrapper pairing a string status, message and int code with a logistics payload and
 * error strings.
 */
package com.fz.healtharrive.bean.examinationchecklogistics;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ExaminationCheckLogisticsBean implements Serializable {
    private String status;
    private String message;
    private int code;
    /**
     * Payload carrying shipment status, address and waybill details.
     */
    private ExaminationCheckLogisticsData data;
    private List<String> error;
}
